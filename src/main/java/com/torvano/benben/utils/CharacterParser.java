/*
 * Converts text to lowercase toneless pinyin one char at a time through a single shared pinyin4j
 * format that the private constructor sets up once.
 */
package com.torvano.benben.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音: 小写、无声调(ü写作v), 多音字取第一个读音, 非汉字原样保留. 例如 "张三ab" -> "zhangsanab".
 */
public class CharacterParser {

	private static final CharacterParser instance = new CharacterParser();
	private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

	private CharacterParser() {
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
	}

	public static CharacterParser getInstance() {
		return instance;
	}

	public String toPinyin(String text) {
		StringBuilder sb = new StringBuilder();
		// A null text throws NullPointerException.
		for (char c : text.toCharArray()) {
			String[] readings = null;
			try {
				// Returns null for chars without a Hanzi reading, such as Latin letters or digits,
				// which are then kept as they are.
				readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				e.printStackTrace();
			}
			// Only the first reading is taken, so a char with several readings always maps to one
			// fixed spelling.
			sb.append(readings != null && readings.length > 0 ? readings[0] : String.valueOf(c));
		}
		return sb.toString();
	}

	public String getPinyin(String text) {
		return toPinyin(text);
	}
}
