/*
 * Sets the system look and feel and installs a crash handler. It then loads login details, banned
 * sellers, ASIN changes and seller id on the main thread, and only after that shows the ToolUI
 * window. The crash handler prints each stack frame, adds it to ExceptionHelper.STACK_TRACE and
 * asks whether to send the trace.
 */
package com.main.ui;

import com.main.ui.frame.ToolUI;
import com.main.ui.variables.ASINReplacer;
import com.main.ui.variables.BannedSellers;
import com.main.ui.variables.ExceptionHelper;
import com.main.ui.variables.LoginDetails;
import com.main.ui.variables.SellerIdDetails;

import java.io.File;
import java.io.IOException;

import javax.swing.JOptionPane;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class MainTool 
{
    public static void main(String[] args)
    {
        try 
        {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } 
        catch (ClassNotFoundException | InstantiationException | IllegalAccessException
                | UnsupportedLookAndFeelException e) 
        {
            e.printStackTrace();
        }
        
        // The handler is set before the config loads, so an exception those loads leave uncaught
        // still reaches it.
        Thread.setDefaultUncaughtExceptionHandler
        (
            new Thread.UncaughtExceptionHandler ()
            {   
                @Override
                public void uncaughtException (Thread t, Throwable e)
                {
                    // Only the stack frames are recorded, not the exception's type or message.
                    for (StackTraceElement stack : e.getStackTrace())
                    {
                        System.out.println(stack);
                        
                        // STACK_TRACE is appended to and never reset here, so a second crash adds
                        // its frames after the first one's.
                        ExceptionHelper.STACK_TRACE += stack.toString() + "\n";
                    }
                    
                    // A null parent centers the dialog on screen. The dialog runs on whichever
                    // thread crashed.
                    int option = JOptionPane.showConfirmDialog(null, "Send Run.bat?",
                                "Program Crash Detected", JOptionPane.YES_NO_OPTION);
                    
                    // Declining the dialog or closing it skips sending the trace.
                    if (option == JOptionPane.YES_OPTION)
                    {
                        ExceptionHelper exceptionHelper = new ExceptionHelper();
                        exceptionHelper.sendStackTrace();
                    }
                }
            }
        );
        
        loginConfig();
        loadBannedSellers();
        loadChangedASIN();
        sellerIDConfig();
        
        // use the system look and feel
        try
        {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());           
          }
          catch (Throwable t)
        {
         t.printStackTrace();
            }
        
        // The window is created last, once all the static config has been loaded.
        ToolUI tool = new ToolUI();
        tool.setVisible(true);    
    }
    
    private static void loadChangedASIN()
    {
        ASINReplacer replacer = new ASINReplacer();
        replacer.grabASINChanges();
    }
    
    private static void loadBannedSellers()
    {
        BannedSellers seller = new BannedSellers();
        seller.grabBannedSellers();
    }
    
    /**
     * On the first run this only creates an empty file and loads nothing. On every later run the
     * existing file, even if still empty, is passed to LoginDetails.
     */
    private static void loginConfig()
    {
        // The path is built from the user.name property under a Windows-style AppData/Local/Temp
        // folder.
        File loginFile = new File( "C:/Users/" + System.getProperty("user.name") + 
                                   "/AppData/Local/Temp/fbvdvrw54ff4434g.txt" );
        
        if ( !loginFile.exists() )
        {
            try 
            {
                loginFile.createNewFile();
            } 
            catch (IOException e) {
                e.printStackTrace();
            }
        }
        else    
        {
            LoginDetails details = new LoginDetails();
            details.assinLoginDetails(loginFile);
        }
    }
    
    /**
     * Uses the same create-or-load pattern as loginConfig, with the file handed to SellerIdDetails
     * instead.
     */
    private static void sellerIDConfig()
    {
        File sellerID = new File( "C:/Users/" + System.getProperty("user.name") + 
                                  "/AppData/Local/Temp/dfvdfrsdfvrbtrfdrvf.txt" );
        
        if ( !sellerID.exists() )
        {
            try 
            {
                sellerID.createNewFile();
            } 
            catch (IOException e) {
                e.printStackTrace();
            }
        }
        else    
        {
            SellerIdDetails details = new SellerIdDetails();
            details.assinIdDetails(sellerID);
        }
    }
}
