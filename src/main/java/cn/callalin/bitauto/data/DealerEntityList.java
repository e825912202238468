/*
 * Serializable holder for two lists of DealerEntity, local and near. The lists are stored and
 * returned by reference, so callers share the same list objects.
 */
package cn.callalin.bitauto.data;

import java.io.Serializable;
import java.util.List;

public class DealerEntityList implements Serializable {

	private static final long serialVersionUID = 1L;
	private List<DealerEntity> local;
	private List<DealerEntity> near;
	
	
	public List<DealerEntity> getLocal() {
		return local;
	}
	public void setLocal(List<DealerEntity> local) {
		this.local = local;
	}
	public List<DealerEntity> getNear() {
		return near;
	}
	public void setNear(List<DealerEntity> near) {
		this.near = near;
	}
	

}
