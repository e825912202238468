package cn.callalin.sdk.weizhang.data;

/**
 * A province of the city picker; its cities come from CityService.getCitiesByProvince(name).
 */
public class Province {

    private final String name;

    public Province(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
