/*
 * Converts a coordinate2D_struct to and from a mutable pair of float coordinates, using NaN to
 * mark an unset value. initFrom copies both coordinates as given, and copyTo copies only those
 * that are not NaN.
 */
package com.ibm.rb.model.dto;

import com.ibm.siview.sm.coordinate2D_struct;

public class Coordinate2DDTO extends AbstractDTO {

	/**
	 * NaN is the unset marker; hasX tests it with Float.isNaN, because NaN never equals itself, so
	 * a test of x != NaN would always be true.
	 */
	public float x = Float.NaN;
	public float y = Float.NaN;

	public Coordinate2DDTO() {
	}

	public Coordinate2DDTO(coordinate2D_struct in) {
		this.initFrom(in);
	}

	public float getX() {
		return this.x;
	}

	public boolean hasX() {
		return (!Float.isNaN(this.x));
	}

	public void clearX() {
		this.x = Float.NaN;
	}

	public void setX(float in) {
		this.x = in;
	}

	public float getY() {
		return this.y;
	}

	public boolean hasY() {
		return (!Float.isNaN(this.y));
	}

	public void clearY() {
		this.y = Float.NaN;
	}

	public void setY(float in) {
		this.y = in;
	}

	/**
	 * A NaN coordinate is skipped, so out keeps its existing value for that axis.
	 */
	public void copyTo(coordinate2D_struct out) {

		if (this.hasX()) {
			out.x = this.getX();
		}

		if (this.hasY()) {
			out.y = this.getY();
		}

	}

	public void initFrom(coordinate2D_struct in) {

		if (in == null) {
			return;
		}

		this.setX(in.x);

		this.setY(in.y);

	}

	public coordinate2D_struct createStruct() {
		coordinate2D_struct out = new coordinate2D_struct();
		this.copyTo(out);
		return out;
	}

	public static coordinate2D_struct[] createStructArray(Coordinate2DDTO[] in) {
		coordinate2D_struct[] out = new coordinate2D_struct[in.length];
		for (int i = 0; i < in.length; i++) {
			out[i] = in[i].createStruct();
		}
		return out;
	}

	public static Coordinate2DDTO[] createArray(coordinate2D_struct[] in) {
		if (in == null) {
			return null;
		}
		Coordinate2DDTO[] out = new Coordinate2DDTO[in.length];
		for (int i = 0; i < out.length; i++) {
			out[i] = new Coordinate2DDTO(in[i]);
		}
		return out;
	}

}
