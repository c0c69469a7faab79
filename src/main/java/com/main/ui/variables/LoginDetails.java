package com.main.ui.variables;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * The login every tool's sign-in types. Both stay empty until MainTool finds a login file.
 */
public class LoginDetails {

	public static String EMAIL = "";
	public static String PASSWORD = "";

	/**
	 * The first line of the file is the e-mail and the second the password; a missing line
	 * leaves that value null.
	 */
	public void assinLoginDetails(File loginFile) {
		try {
			BufferedReader buffReader = new BufferedReader(new FileReader(loginFile));
			// The lines are not trimmed, so stray spaces are typed as part of the login.
			EMAIL = buffReader.readLine();
			PASSWORD = buffReader.readLine();
			buffReader.close();
		} catch (IOException e) {
			// If reading fails after the first line, EMAIL is already replaced while PASSWORD
			// keeps its earlier value.
			e.printStackTrace();
		}
	}
}
