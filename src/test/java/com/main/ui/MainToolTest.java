/*
 * Tests that MainTool.main loads settings from fixed files under the user's C:/Users folder. It
 * checks a first run with none of the files present, then a run after all four are written.
 */
package com.main.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.main.ui.variables.ASINReplacer;
import com.main.ui.variables.BannedSellers;
import com.main.ui.variables.LoginDetails;
import com.main.ui.variables.SellerIdDetails;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * MainTool loads the user's settings, creating the login and seller-id files on a first run.
 */
class MainToolTest {

	private static final String USER = "C:/Users/" + System.getProperty("user.name");

	@Test
	void firstRunCreatesEmptyFilesAndLaterRunLoadsEveryFile() throws Exception {
		File temp = new File(USER + "/AppData/Local/Temp");
		File buyer = new File(USER + "/Desktop/Buyer");
		temp.mkdirs();
		buyer.mkdirs();
		File login = new File(temp, "fbvdvrw54ff4434g.txt");
		File sellerId = new File(temp, "dfvdfrsdfvrbtrfdrvf.txt");
		// All four files are deleted so the first main call sees a first run.
		for (File file : new File[] { login, sellerId, new File(buyer, "BANNED_SELLERS.txt"),
				new File(buyer, "ASIN_CHANGES.txt") })
			file.delete();

		// first run: no files at all, the two settings files are made empty and nothing loads
		MainTool.main(new String[0]);
		// The login file is created empty and the seller-id file exists; EMAIL is the empty
		// string.
		assertTrue(login.exists() && login.length() == 0 && sellerId.exists());
		assertEquals("", LoginDetails.EMAIL);
		assertTrue(BannedSellers.BANNED_SELLERS.isEmpty());
		// With no changes file, OLD_ASINS stays null, not empty.
		assertNull(ASINReplacer.OLD_ASINS);

		Files.write(login.toPath(), List.of("seller@example.com", "secret"));
		Files.write(sellerId.toPath(), List.of("A1SELLER"));
		// The blank line is dropped when the banned sellers load.
		Files.write(new File(buyer, "BANNED_SELLERS.txt").toPath(), List.of("A2BANNED", "", "A3BANNED"));
		// The line without a colon is skipped. Old and new ASINs load as parallel lists, matched
		// by index.
		Files.write(new File(buyer, "ASIN_CHANGES.txt").toPath(), List.of("B000OLD001:B000NEW001", "no colon",
				"B000OLD002:B000NEW002"));
		// A second main call reloads all four files into the same static fields.
		MainTool.main(new String[0]);
		assertEquals("seller@example.com", LoginDetails.EMAIL);
		assertEquals("secret", LoginDetails.PASSWORD);
		assertEquals("A1SELLER", SellerIdDetails.SELLER_ID);
		assertEquals(List.of("A2BANNED", "A3BANNED"), BannedSellers.BANNED_SELLERS);
		assertEquals(List.of("B000OLD001", "B000OLD002"), ASINReplacer.OLD_ASINS);
		assertEquals(List.of("B000NEW001", "B000NEW002"), ASINReplacer.NEW_ASINS);
	}
}
