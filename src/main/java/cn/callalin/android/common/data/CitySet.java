/*
 * Holds a label and a list of city strings, and moves them to and from an Android Parcel. The
 * Parcel constructor must read fields in the same order that writeToParcel writes them: label,
 * then count, then each city.
 */
package cn.callalin.android.common.data;

import android.os.Parcel;
import android.os.Parcelable;

import cn.callalin.android.core.utils.CollectionUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 *  城市集合.
 */
public class CitySet implements Parcelable, Serializable {
	public CitySet() {
	}

	private String label;
	private List cities;

	public static final Parcelable.Creator CREATOR = new CitySetCreator();

	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(String.valueOf(label)).append(":").append(cities);
		return sb.toString();
	}

	CitySet(Parcel p) {
		label = p.readString();
		int dim1 = p.readInt();
		// A count of zero leaves cities null, so a list written with no entries is read back as
		// null rather than empty.
		if(dim1>0){
			cities = new ArrayList();
			for(int i=0;i<dim1;i++){
				cities.add(p.readString());
			}
		}
	}

	@Override
	public void writeToParcel(Parcel out, int arg1) {
		out.writeString(label);
		if(CollectionUtils.isEmpty(cities)){
			out.writeInt(0);
		} else {
			out.writeInt(cities.size());
			for(Iterator i=cities.iterator();i.hasNext();){
				out.writeString((String)i.next());
			}
		}
	}

}
