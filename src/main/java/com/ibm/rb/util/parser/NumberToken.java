/*
 * Holds a parsed Number; writeTo stores an Integer as TAG_INT plus an int, and any other Number as
 * TAG_FLOAT plus its float value.
 */
package com.ibm.rb.util.parser;

public class NumberToken extends Token {

Number value;
	
public NumberToken(Number n) {
	this.value = n;
}

public String asString() {
	return value.toString();
}

public Number getNumber() {
	return value;
}

boolean isNumber() {
	return true;
}

public void setNumber(Number _value) {
	this.value	= _value;
}

public void writeTo(ByteArrayTokens bat) {
	if (value instanceof Integer) {
		bat.writeByte(TAG_INT);
		bat.writeInt(((Integer)value).intValue());
	} else {
		bat.writeByte(TAG_FLOAT);
		bat.writeFloat(value.floatValue());
	}
}

}
