package com.ibm.rb.model;

import com.ibm.rb.util.StringUtilities;

import java.util.HashMap;
import java.util.Iterator;

import org.apache.log4j.Logger;

/**
 * Statistics of SiView access.
 */
public class SMAccessStats {
	/**
	 * Map from ClassType to ObjectStats.
	 */
	private HashMap statsMap = new HashMap();

	/**
	 * Statistics for a single Object type
	 */
	private static class ObjectStats {
		ClassType classType; //the Object type
		int queries;
		int reads;
		int updates;
		int copies;
		
		/**
		 * Create a ObjectStats with the given type
		 */
		ObjectStats(ClassType ct) {
			this.classType = ct;
			this.reads = 0;
			this.updates = 0;
			this.copies = 0;
			this.queries = 0;
		}
		
		/**
		 * Clear the metrics
		 */
		void clear() {
			this.reads = 0;
			this.updates = 0;
			this.copies = 0;
			this.queries = 0;	
		}
	}

	/**
	 * Clear this
	 */
	public void clear() {
		// A new map drops every type, so isEmpty is true afterwards, not just zeroed counters.
		statsMap = new HashMap();
	}

	/**
	 * Is this empty?
	 */
	public boolean isEmpty() {
		return statsMap.isEmpty();
	}
	
	/**
	 * Log metrics
	 */
	public void dumpToLogger(String msg, Logger logger) {
		StringBuffer sb = new StringBuffer(200);
		appendTo(sb);
		logger.info(msg + "...\n" + sb.toString());
	}
	/**
	 * Append metrics to the given StringBuffer
	 */
	private void appendTo(StringBuffer sb) {
		// HashMap iteration order is used, so line order can vary between dumps.
		Iterator iter = statsMap.values().iterator();
		while (iter.hasNext()) {
			ObjectStats stats = (ObjectStats)iter.next();
			sb.append(StringUtilities.rightJustify(stats.classType.displayName,25)).append(":");
			// Reads are always printed, even when 0. The other counts appear only when non-zero.
			appendNum(sb,"reads",stats.reads);
			if (stats.queries > 0) {
				appendNum(sb,"queries",stats.queries);
			}
			if (stats.updates > 0) {
				appendNum(sb,"updates",stats.updates);
			}
			if (stats.copies > 0) {
				appendNum(sb,"copies",stats.copies);
			}
			sb.append('\n');
		}
	}

	/**
	 * Append given measurement to the given StringBuffer.
	 */
	private void appendNum(StringBuffer sb, String label, int n) {
		// Each value is written as a space, the label, "=", and the number right-justified to
		// width 4.
		sb.append(" ").append(label).append("=").append(StringUtilities.rightJustify(Integer.toString(n),4));
	}

	/**
	 * Count the given number of reads for the given Object type
	 */
	public void reads(ClassType ct, int count) {
		acquireStats(ct).reads += count;
	}
	
	/**
	 * Count the given number of queries for the given Object type
	 */
	public void queries(ClassType ct, int count) {
		acquireStats(ct).queries += count;
	}

	/**
	 * Count the given number of updates  for the given Object type
	 */
	public void updates(ClassType ct, int count) {
		acquireStats(ct).updates += count;
	}

	/**
	 * Count the given number of copies for the given Object type
	 */
	public void copies(ClassType ct, int count) {
		acquireStats(ct).copies += count;
	}

	/**
	 * Acquire stats for the given type
	 */
	private ObjectStats acquireStats(ClassType ct) {
		// A type gets an entry on its first count, even a count of 0, so it then appears in every
		// dump.
		ObjectStats stats = (ObjectStats)statsMap.get(ct);
		if (stats == null) {
			stats = new ObjectStats(ct);
			statsMap.put(ct, stats);
		} 
		return stats;
	}

}
