/*
 * Part of the stand-in for the lock pattern library (see LockPatternActivity): what the class
 * named in LockPatternActivity._EncrypterClass does to a pattern before it is stored or compared.
 * It is no part of the real library.
 */
package group.pals.android.lib.ui.lockpattern;

public interface IEncrypter {
	/** @param pattern the dots in the order drawn, "0" to "8" row by row */
	String encrypt(String pattern);
}
