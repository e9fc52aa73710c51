/*
 * Stand-in for the app's cipher of its server addresses. It decodes nothing: whatever it is given,
 * it returns the address of the apps server from the system property apps.server.
 */
package unnamed;

public class StringCipher {

	public static String decrypt(String encrypted) {
		return System.getProperty("apps.server", "http://127.0.0.1:8090/");
	}
}
