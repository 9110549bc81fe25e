/*
 * Measures wall-clock time in milliseconds. A stopMillis of 0 means the timer is running, so
 * seconds() reads the current time; stop() freezes the reading and start() resets it.
 */
package com.ibm.rb.util;

import java.io.Serializable;

public class Timer implements Serializable {
	private long startMillis, stopMillis;

	public Timer() {
		start();
	}

	public static void main(String[] args) {
		
		Timer timer = new Timer();
		
		for (int i = 0; i < 10000; i++)
			for (int j = 0; j < 100000; j++)
				;
		
		System.out.println("time="+timer);
	}

	/**
	 * Clears the stop time without moving startMillis, so the time spent stopped is counted too.
	 */
	public void resume() {
		stopMillis = 0;
	}

	public double seconds() {
		long stop = stopMillis == 0 ? System.currentTimeMillis() : stopMillis;
		return (double) (stop - startMillis) / 1000.0;
	}

	public String secondsString() {
		double s = seconds();
		// Rounds to tenths, e.g. 1.26 gives 1.3.
		s = Math.round(s * 10.0) / 10.0;
		return Double.toString(s);
	}

	public void start() {
		startMillis = System.currentTimeMillis();
		stopMillis = 0;
	}
	
	public void stop() {
		stopMillis = System.currentTimeMillis();
	}
	
	public String timeString() {
		return new String((float) seconds() + " secs.");
	}

	public String toString() {
		return timeString();
	}
}
