/*
 * Holds copy entries, each wrapping an original model object, and drives a copy in three stages:
 * fill the list with appendFrom, set each entry's new identifier by converters or literal pattern
 * replacement, then look up or create the copies with applySearch or applyCopy. Every identifier
 * pass first resets a selected entry's identifier, copied object, exists flag and message, so it
 * has to run before searching or copying. generateConvertedCopyObjectList fills a second list,
 * held in a field, with fresh entries for changed identifiers, and applySearch_multiPat works on
 * that second list, not on this one. Results go to entry messages and an optional TaskMonitor.
 */
package com.ibm.rb.client.tasks.copyCreate;

import com.ibm.rb.client.ui.TaskMonitor;
import com.ibm.rb.model.ClassType;
import com.ibm.rb.model.RBObject;
import com.ibm.rb.model.RouteBuildModel;
import com.ibm.rb.model.SMObject;
import com.ibm.rb.model.lists.RBObjectList;
import com.ibm.rb.util.StringUtilities;
import com.ibm.siview.sm.SMException;

import java.util.HashMap;

public class RBCopyObjectList extends RBObjectList {

	/**
	 * Binds the list to a model and creates an empty companion list for converted entries; the
	 * companion comes from the no-argument constructor, so it gets no companion of its own.
	 */
	public RBCopyObjectList(RouteBuildModel rbModel) {
		super(rbModel);
		if (convertedCopyObjectList == null)
			convertedCopyObjectList = new RBCopyObjectList();

	}
	
	public RBCopyObjectList(){
		
	}
	

	/**
	 * Filled by generateConvertedCopyObjectList and read by applySearch_multiPat; the same
	 * instance is returned to callers, so later generation calls change what they already hold.
	 */
	private RBCopyObjectList convertedCopyObjectList = null;

	public static final String DEFAULT_VERSION_NUMBER = ".01";
	
	public static final int PD_ID_LENGTH = 60;

	/**
	 * Reports true only for RBCopyObject instances.
	 */
	protected boolean checkType(RBObject rbo) {
		return rbo instanceof RBCopyObject;
	}

	public void addRBCopyObject(RBCopyObject rbo) {
		list.add(rbo);
	}

	public int getRBCopyObjectCount() {
		return list.size();
	}

	public RBCopyObject getRBCopyObject(int index) {
		return (RBCopyObject) list.get(index);
	}

	public void appendFrom(RBObjectList list) throws SMException {
		for (int i = 0; i < list.getRBObjectCount(); i++)
			appendFrom(list.getRBObject(i));
	}

	/**
	 * Objects without an underlying SMObject are skipped, so this list can end up shorter than the
	 * source.
	 */
	public void appendFrom(RBObject rbo) throws SMException {
		SMObject smo = rbo.getSMObject();
		if (smo != null)
			addRBCopyObject(new RBCopyObject(getRouteBuildModel(), smo));
	}

	/**
	 * For each selected entry (every entry when selector is null), converters are tried in order
	 * on the original identifier and the first non-null result is used. Each converter returning
	 * null marks the entry "No pattern match"; if all return null the identifier stays null. With
	 * an empty converters array the entry keeps a null identifier and no message.
	 */
	public void applyConverters(Selector selector, IdentifierConverter[] converters) throws SMException {
		for (int i = 0; i < getRBCopyObjectCount(); i++) {
			RBCopyObject co = getRBCopyObject(i);
			if (selector == null || selector.selects(co)) {
				co.setIdentifier(null);
				co.setCopiedObject(null);
				co.setExists(false);
				co.setInfoMessage(null);
				for (int j = 0; j < converters.length; j++) {
					String id = converters[j].convertIdentifier(co.getOriginalObject().getIdentifier());
					if (id != null) {
						// A converter that returns the identifier unchanged, e.g. "A.01" to
						// "A.01", still sets it but flags the entry.
						if (!id.equals(co.getOriginalObject().getIdentifier())) {
							co.setIdentifier(id);
						} else {
							co.setIdentifier(id);
							co.setInfoMessage("Copied object is the same as the original");
						}
						break;
					}
					noPatternMatch(co);
				}
			}
		}
	}

	/**
	 * Literal replacement of mPat by rPat on each selected entry; a changed identifier is set on
	 * the entry and also added as a fresh entry, built from the same original, to the companion
	 * list, while an unchanged one is only flagged. firstLoop true clears the companion before the
	 * first entry, so several calls with firstLoop false after the first can pile results for
	 * different pattern pairs into one list. On an empty list the clear never runs and earlier
	 * contents stay.
	 */
	public RBCopyObjectList generateConvertedCopyObjectList(Selector selector, String mPat, String rPat, boolean firstLoop)
			throws SMException {
		for (int i = 0; i < getRBCopyObjectCount(); i++) {
			RBCopyObject co = getRBCopyObject(i);

			if (firstLoop)
				convertedCopyObjectList.clearList();
			if (selector == null || selector.selects(co)) {
				co.setIdentifier(null);
				co.setCopiedObject(null);
				co.setExists(false);
				co.setInfoMessage(null);
				for (int j = 0; j < getRBCopyObjectCount(); j++) {
					String id = co.getOriginalObject().getIdentifier();
					
					// mPat is matched literally and rPat is inserted literally, so regex and
					// replacement characters such as $ and \ have no special meaning.
					// Example: with mPat "A.01" and rPat "B.01", "XA.01" turns into "XB.01".
					id = id.replace(mPat, rPat);

					// replace never returns null, so the inner loop always leaves on its first
					// pass.
					if (id != null) {
						if (!id.equals(co.getOriginalObject().getIdentifier())) {
							co.setIdentifier(id);
							SMObject smo = co.getOriginalObject();
							RBCopyObject co2 = new RBCopyObject(getRouteBuildModel(), smo);

							co2.setIdentifier(id);
							convertedCopyObjectList.addRBCopyObject(co2);
						} else {
							co.setIdentifier(id);
							co.setInfoMessage("Copied object is the same as the original");
						}
						break;
					}
					noPatternMatch(co);
				}
			}
			// Reset after the first entry so the companion is cleared at most once per call.
			firstLoop = false;
		}
		return convertedCopyObjectList;
	}

	/**
	 * Edits entries in place without touching the companion list. A null mPat keeps the original
	 * identifier, which then gets the same-as-original flag; e.g. mPat "-X" and rPat "-Y" turn
	 * "LOT-X1" into "LOT-Y1".
	 */
	public void applyFreeFormPatternSubstitution(Selector selector, String mPat, String rPat) throws SMException {
		for (int i = 0; i < getRBCopyObjectCount(); i++) {
			RBCopyObject co = getRBCopyObject(i);
			if (selector == null || selector.selects(co)) {
				co.setIdentifier(null);
				co.setCopiedObject(null);
				co.setExists(false);
				co.setInfoMessage(null);
				for (int j = 0; j < getRBCopyObjectCount(); j++) {
					String id = null;

					if (mPat != null) {
						id = co.getOriginalObject().getIdentifier();
						id = id.replace(mPat, rPat);
					} else
						id = co.getOriginalObject().getIdentifier();

					if (id != null) {
						if (!id.equals(co.getOriginalObject().getIdentifier())){
							co.setIdentifier(id);
						}
						else {
							co.setIdentifier(id);
							co.setInfoMessage("Copied object is the same as the original");
						}
						break;
					}
					noPatternMatch(co);
				}
			}
		}
	}
	// Apply converters to copies of Process Definition (pct style)
	public void applyConverters_pct(Selector selector, IdentifierConverter[] converters,String pct) throws SMException {
		// Converts the original's ID rather than its full identifier, then appends pct and the
		// original's version; e.g. ID "PD1" converted to "PD2" with pct "." and version "01" gives
		// "PD2.01". The result is compared with the full original identifier.
		for (int i = 0; i < getRBCopyObjectCount(); i++) {
			RBCopyObject co = getRBCopyObject(i);
			if (selector == null || selector.selects(co)) {
				co.setIdentifier(null);
				co.setCopiedObject(null);
				co.setExists(false);
				co.setInfoMessage(null);
				for (int j = 0; j < converters.length; j++) {
					String id = converters[j].convertIdentifier(co.getOriginalObject().getID());
					if (id != null) {
						new PDCopyCreateTaskPanel();

						id = id + pct + co.getOriginalObject().getVersion(); //Add version number back

						if (!id.equals(co.getOriginalObject().getIdentifier())) {
							co.setIdentifier(id);

						} else {
							co.setIdentifier(id);
							co.setInfoMessage("Copied object is the same as the original");
						}
						break;
					}
					noPatternMatch(co);
				}
			}
		}
	}

	// Apply converters to copies of Process Definition (mpd style)
	public void applyConverters_mpd(Selector selector, IdentifierConverter[] converters,String flag) throws SMException {
		// Both flag branches take the original identifier unchanged, so with a non-empty
		// converters array each selected entry gets its original identifier plus the
		// same-as-original flag; with an empty array the identifier stays null.
		for (int i = 0; i < getRBCopyObjectCount(); i++) {
			RBCopyObject co = getRBCopyObject(i);
			if (selector == null || selector.selects(co)) {
				co.setIdentifier(null);
				co.setCopiedObject(null);
				co.setExists(false);
				co.setInfoMessage(null);

				for (int j = 0; j < converters.length; j++) {
					String id = null;
					if (!flag.equals("CopyExact")) {
						id = co.getOriginalObject().getIdentifier();
					} else {
						id = co.getOriginalObject().getIdentifier();
					}
					if (id != null) {
						if (!id.equals(co.getOriginalObject().getIdentifier())) {
							co.setIdentifier(id);
						} else {
							co.setIdentifier(id);
							co.setInfoMessage("Copied object is the same as the original");
						}
						break;
					}
					noPatternMatch(co);
				}
			}
		}
	}

	
	/**
	 * Protected, so a subclass can supply a different message.
	 */
	protected void noPatternMatch(RBCopyObject co) {
		co.setInfoMessage("No pattern match");
	}

	/**
	 * Called by applyCopy only after a lookup finds no existing object with the new identifier.
	 */
	public interface Copier {
		public SMObject createSMCopy(SMObject original, String identifier) throws SMException;
	}

	/**
	 * Entries whose copy is the same as the original are skipped, including their progress update,
	 * and an SMException only records a failure message without advancing progress. When
	 * StringUtilities.isEmpty reports the identifier empty no lookup is made; a non-null
	 * identifier then still gets a ready or does-not-exist message, a null one gets none.
	 */
	public void applySearch(ClassType ct, boolean willCreate, TaskMonitor tm) {
		int n = getRBCopyObjectCount();
		if (tm != null)
			tm.taskRunning(0, n);
		for (int i = 0; i < n; i++) {
			RBCopyObject co = getRBCopyObject(i);
			if (!co.isCopiedSameAsOriginal()) {
				try {
					String id = co.getIdentifier();
					SMObject found = null;
					if (!StringUtilities.isEmpty(id))
						found = findSMObject(ct, id);
					if (found != null) {
						co.setCopiedObject(found);
						co.setExists(true);
						co.setExistsMessage("Already exists");
					} else {
						co.setCopiedObject(null);
						co.setExists(false);
						if (id != null) {
							if (willCreate)
								co.setGoodMessage("Ready to Create");
							else
								doesNotExists(co);
						}
					}
					if (tm != null) {
						tm.taskRunning(i + 1, n);
						tm.taskMessage(id);
					}

				} catch (SMException e) {
					co.setFailedMessage(e.getMessage());
				}
			}
		}
	}

	/**
	 * Reads the companion list, not this one, and checks each identifier with
	 * RouteBuildModel.isIdentifierValid before any lookup; an invalid one carries the validator's
	 * error text as its message.
	 */
	public void applySearch_multiPat(ClassType ct, boolean willCreate, TaskMonitor tm) {
		int n = convertedCopyObjectList.getRBObjectCount();
		if (tm != null)
			tm.taskRunning(0, n);
		for (int i = 0; i < n; i++) {
			RBCopyObject co = convertedCopyObjectList.getRBCopyObject(i);
			if (!co.isCopiedSameAsOriginal()) {
				try {
					String id = co.getIdentifier();
					SMObject found = null;
					StringBuilder errorText = new StringBuilder();
					if (!RouteBuildModel.isIdentifierValid(id, ct, errorText)) {
						co.setCopiedObject(found);
						co.setExists(false);
						co.setExistsMessage(errorText.toString());
					} else {
						found = findSMObject(ct, id);

						if (found != null) {
							co.setCopiedObject(found);
							co.setExists(true);
							co.setExistsMessage("Already exists");
						} else {
							co.setCopiedObject(null);
							co.setExists(false);
							if (willCreate)
								co.setGoodMessage("Ready to Create");
							else
								doesNotExists(co);
						}
					}
					if (tm != null) {
						tm.taskRunning(i + 1, n);
						tm.taskMessage(id);
					}

				} catch (SMException e) {
					co.setFailedMessage(e.getMessage());
				}

			}
		}
	}

	protected void doesNotExists(RBCopyObject co) {
		co.setConflictMessage("Does not exist");
	}

	/**
	 * Callers treat a null result as not found.
	 */
	protected SMObject findSMObject(ClassType ct, String id) throws SMException {
		return getRouteBuildModel().querySingleObjectID(ct, id);

	}

	/**
	 * Same-as-original entries are not skipped here, and entries with a null identifier are left
	 * untouched. The copier runs only when the identifier is valid and the lookup returns null; an
	 * existing match is linked instead. Progress advances for every entry, even after an
	 * SMException.
	 */
	public void applyCopy(ClassType ct, Copier copier, TaskMonitor tm) {
		int n = getRBCopyObjectCount();
		if (tm != null)
			tm.taskRunning(0, n);
		for (int i = 0; i < n; i++) {
			RBCopyObject co = getRBCopyObject(i);
			try {
				String id = co.getIdentifier();

				if (id != null) {
					StringBuilder errorText = new StringBuilder();
					if (!RouteBuildModel.isIdentifierValid(id, ct, errorText)) {
						co.setCopiedObject(null);
						co.setExists(false);
						co.setExistsMessage(errorText.toString());
					} else {
						SMObject found = getRouteBuildModel().querySingleObjectID(ct, id);
						if (found != null) {
							co.setCopiedObject(found);
							co.setExists(true);
							co.setExistsMessage("Already exists");
						} else {
							SMObject copiedObject = copier.createSMCopy(co.getOriginalObject(), id);
							co.setCopiedObject(copiedObject);
							co.setExists(false);
							co.setGoodMessage("Object Copied");
						}
					}
				}
			} catch (SMException e) {
				co.setFailedMessage(e.getMessage());
			}
			if (tm != null)
				tm.taskRunning(i + 1, n);
		}
	}

	/**
	 * Stops at the first entry with unsaved changes; an empty list gives false.
	 */
	public boolean hasChangesToSave() {
		for (int i = 0; i < getRBCopyObjectCount(); i++) {
			RBCopyObject co = getRBCopyObject(i);
			if (co.hasUnsavedChanges())
				return true;
		}
		return false;
	}

	/**
	 * Maps each original to its linked copy, whether found or created; entries without a copied
	 * object are left out, and if two entries share an original the later one wins.
	 */
	public HashMap mapOriginalToExisting() {
		HashMap map = new HashMap();
		for (int i = 0; i < getRBCopyObjectCount(); i++) {
			RBCopyObject co = getRBCopyObject(i);
			if (co.getCopiedObject() != null)
				map.put(co.getOriginalObject(), co.getCopiedObject());
		}
		return map;

	}
}
