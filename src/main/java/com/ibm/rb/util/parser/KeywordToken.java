/*
 * A StringToken for keywords: its string form is the text prefixed with '#', and it is tagged
 * TAG_KEYWORD.
 */
package com.ibm.rb.util.parser;

public class KeywordToken extends StringToken {

public KeywordToken(String s) {
	super(s);
}

public String asString() {
	return "#" + value;
}

public byte getTag() {
	return TAG_KEYWORD;
}

boolean isKeyword() {
	return true;
}

boolean isString() {
	return false;
}

}
