/*
 * Hashes a drawn pattern into 64 lower-case hex characters. The same pattern always gives the same
 * string, and that string is what the pattern screen stores and compares.
 */
package com.selbevik.notepad;

import group.pals.android.lib.ui.lockpattern.IEncrypter;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Keeps the lock pattern as a SHA-256 digest, so the plain pattern is stored nowhere. */
public class LPEncrypter implements IEncrypter {

	public String encrypt(String pattern) {
		try {
			byte[] digest = MessageDigest.getInstance("SHA-256").digest(
					pattern.getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			// %02x pads each byte to two digits and prints it unsigned: 5 gives 05 and -1 gives
			// ff.
			for (byte b : digest)
				hex.append(String.format("%02x", b));
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide SHA-256, so this catch is not expected to run.
			throw new IllegalStateException(e);
		}
	}
}
