/*
 * Parcelable holder of four ints (fine, score, type, count) that can be handed between Android
 * components; values go in through setters, writeToParcel flattens them and CREATOR rebuilds an
 * instance.
 */
package cn.callalin.android.weizhanglib.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ExtraWeizhangInfo implements Parcelable{
    private int fine;
    private int score;
    private int type;
    private int weizhangCount;

	public ExtraWeizhangInfo(){}
	public int describeContents(){
		return 0;
	}
	
	public int getFine(){
        return fine;
    }
	
	public int getScore(){
        return score;
    }
	
	public int getWeizhangCount(){
        return weizhangCount;
    }

	public void setFine(int fine){
        this.fine = fine;
    }
	
	public void setScore(int score){
        this.score = score;
    }
	
	public void setType(int type){
        this.type = type;
    }

	 public void setWeizhangCount(int weizhangCount){
        this.weizhangCount = weizhangCount;
    } 
	
	/**
	 * Writes the four ints in a fixed order; the creator must read them back in exactly this order
	 * or values land in the wrong fields.
	 */
	public void writeToParcel(Parcel dest, int flags){
		dest.writeInt(fine);
		dest.writeInt(score);
		dest.writeInt(type);
		dest.writeInt(weizhangCount);
	}

	
	public static final Parcelable.Creator CREATOR = new ExtraWeizhangInfoCreator();
	 
}
