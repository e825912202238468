/*
 * Carries the newly chosen city and the picker's entrance string; AreaFragment sends it only when
 * a selection changes the current city.
 */
package cn.callalin.bitauto.area;

import cn.callalin.bitauto.base.broadcastevent.BroadcastEvent;
import cn.callalin.bitauto.data.CityEntity;

public class LocationChangedBroadcastEvent extends BroadcastEvent {

    private CityEntity cityEntity;
    private String entrance;

    public LocationChangedBroadcastEvent(CityEntity cityEntity, String entrance) {
        this.cityEntity = cityEntity;
        this.entrance = entrance;
    }

    public CityEntity getCityEntity() {
        return cityEntity;
    }

    public String getEntrance() {
        return entrance;
    }
}
