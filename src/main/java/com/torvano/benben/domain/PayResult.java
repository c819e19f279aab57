/*
 * Reads resultStatus out of a payment result string made of semicolon-separated key={value} parts.
 */
package com.torvano.benben.domain;

/**
 * 支付宝支付结果, 解析 resultStatus={...};result={...};memo={...}
 */
public class PayResult {

	private String resultStatus;

	public PayResult(String rawResult) {
		if (rawResult == null) {
			return;
		}
		// Example: "resultStatus={abc};memo={}" gives "abc". Null input or no matching part leaves
		// it null, and a later match overwrites an earlier one.
		for (String part : rawResult.split(";")) {
			if (part.startsWith("resultStatus={") && part.endsWith("}")) {
				resultStatus = part.substring("resultStatus={".length(), part.length() - 1);
			}
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}
}
