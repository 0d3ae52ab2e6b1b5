package com.bellatia.libjee.utils;

/**
 * 한글 검색 도우미
 */
public class HangulUtils {

	/** The 19 initial consonants (choseong) as compatibility jamo, in Unicode syllable order. */
	private static final String CHOSEONG = "ㄱㄲㄴㄷㄸㄹㅁㅂㅃㅅㅆㅇㅈㅉㅊㅋㅌㅍㅎ";

	/**
	 * A consonant alone in the query matches a syllable starting with it, e.g. "ㄱㄴ" matches
	 * "가나다". Other characters must be equal, ignoring case.
	 */
	public static boolean matches(String name, String query) {
		if (name == null || query == null)
			return false;
		String n = name.toLowerCase();
		String q = query.toLowerCase();
		for (int start = 0; start + q.length() <= n.length(); start++) {
			int i = 0;
			while (i < q.length() && charMatches(n.charAt(start + i), q.charAt(i)))
				i++;
			if (i == q.length())
				return true;
		}
		return false;
	}

	private static boolean charMatches(char c, char q) {
		if (c == q)
			return true;
		// syllable index = (c - 0xAC00) / 588 into the initial consonants
		if (CHOSEONG.indexOf(q) >= 0 && c >= 0xAC00 && c <= 0xD7A3)
			return CHOSEONG.charAt((c - 0xAC00) / 588) == q;
		return false;
	}
}
