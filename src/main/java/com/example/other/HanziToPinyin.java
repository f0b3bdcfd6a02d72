/*
 * Turns a string into an ordered token list, using one lazily created converter whose pinyin4j
 * output format is fixed once in the constructor. A character for which pinyin4j returns readings
 * becomes its own token. Consecutive characters without readings are gathered into a single token,
 * so the original order is kept.
 */
package com.example.other;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;

/**
 * Splits text into tokens: each Chinese character becomes a pinyin token (type 2) whose target is
 * its first reading, lower case and without tone, from pinyin4j; each run of other characters is
 * one token (type 1) whose source is the text as it stands.
 */
public class HanziToPinyin {
	private static HanziToPinyin hanzitopinyin = null;
	private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

	public static class Token {
		public int type;
		public String source;
		public String target;

		Token(int type, String source, String target) {
			this.type = type;
			this.source = source;
			this.target = target;
		}
	}

	private HanziToPinyin() {
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		// WITH_V writes ü as v, so 绿 comes back as lv.
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
	}

	public static HanziToPinyin getInstance() {
		if (hanzitopinyin == null) {
			hanzitopinyin = new HanziToPinyin();
		}
		return hanzitopinyin;
	}

	public ArrayList<Token> get(String input) {
		ArrayList<Token> tokens = new ArrayList<Token>();
		StringBuilder other = new StringBuilder();
		for (char c : input.toCharArray()) {
			String[] readings = null;
			try {
				readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				e.printStackTrace();
			}
			// readings is null both for characters pinyin4j has no reading for, such as Latin
			// letters or digits, and after the caught exception. Either way the character joins
			// the pending run.
			if (readings == null || readings.length == 0) {
				other.append(c);
				continue;
			}
			// The pending run must be flushed before the pinyin token to keep the order: "A杭"
			// gives a type 1 token A, then a type 2 token with target hang.
			if (other.length() > 0) {
				tokens.add(new Token(1, other.toString(), other.toString()));
				other.setLength(0);
			}
			// Only the first of several readings is kept.
			tokens.add(new Token(2, String.valueOf(c), readings[0]));
		}
		// A trailing run has no later character to flush it. An empty input gives an empty list.
		if (other.length() > 0) {
			tokens.add(new Token(1, other.toString(), other.toString()));
		}
		return tokens;
	}
}
