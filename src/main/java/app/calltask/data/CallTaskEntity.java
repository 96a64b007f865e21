/*
 * Holds one row of calltask_table_4 as Java fields, and the constructor takes the values in the
 * table's column order. The DAO adapters bind from these fields, and the query callables build
 * instances from cursor rows.
 */
package app.calltask.data;

public final class CallTaskEntity {

	/**
	 * Only id is mutable; every other field is final and fixed at construction.
	 */
	public long id;

	public final String numberB;

	public final long orderField;

	public final String repetitions;

	public final String duration;

	public final String simId;

	public final String status;

	public final String extNumber;

	public final String extNameB;

	public final String comments;

	public final String stickText;

	public final String stickColor;

	public final String extNumDelBefore;

	public final String isStopTimer;



	/**
	 * Twelve of these parameters are Strings, so swapping two at a call site would still compile
	 * and silently store values in the wrong columns.
	 */
	public CallTaskEntity(long id,
						  String numberB, long orderField,

						  String repetitions, String duration,
						  String simId,


						  String status, String extNumber,
						  String extNameB, String comments,
						  String stickText, String stickColor,
						  String extNumDelBefore, String isStopTimer) {

		this.id = id;
		this.numberB = numberB;
		this.orderField = orderField;
		this.repetitions = repetitions;
		this.duration = duration;
		this.simId = simId;
		this.status = status;
		this.extNumber = extNumber;
		this.extNameB = extNameB;
		this.comments = comments;
		this.stickText = stickText;
		this.stickColor = stickColor;
		this.extNumDelBefore = extNumDelBefore;
		this.isStopTimer = isStopTimer;
	}

	// The same fields under the names other classes read them by.
	public String getNumberB() { return numberB; }
	/**
	 * status, stickText, stickColor, extNumDelBefore and isStopTimer have no getter and are read
	 * through their public fields.
	 */
	public String getNumber() { return numberB; }
	public String getExtNumber() { return extNumber; }
	public String getPostDial() { return extNumber; }
	public String getRepetitions() { return repetitions; }
	public String getDuration() { return duration; }
	public String getSimId() { return simId; }
	public String getSimSlot() { return simId; }
	public String getName() { return extNameB; }
	public String getComment() { return comments; }
	public long getPosition() { return orderField; }
}
