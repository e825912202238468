package cn.callalin.android.select.car.library.model;

import java.io.Serializable;

public class ApSerialEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private int id;
	private String name;
	private String imgUrl;
	private String fullname;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getFullname() {
		return fullname;
	}

	public void setFullname(String fullname) {
		this.fullname = fullname;
	}
}
