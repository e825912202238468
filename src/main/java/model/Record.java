/*
 * Plain mutable holder pairing an int number, a long time and a count.
 */
package model;

public final class Record {
	
	public int number;
	public long time;
	public int count;
	
	public Record() {
	}
	
	public Record(int number, long time, int count) {
		this.number = number;
		this.time = time;
		this.count = count;
	}
}
