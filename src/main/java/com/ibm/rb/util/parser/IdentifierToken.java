/*
 * A StringToken for names: it prints its text unchanged, is tagged TAG_IDENTIFIER and reports
 * itself as an identifier.
 */
package com.ibm.rb.util.parser;

public class IdentifierToken extends StringToken {

public IdentifierToken(String s) {
	super(s);
}

public String asString() {
	return value;
}

public byte getTag() {
	return TAG_IDENTIFIER;
}

boolean isIdentifier() {
	return true;
}

boolean isString() {
	return false;
}

}
