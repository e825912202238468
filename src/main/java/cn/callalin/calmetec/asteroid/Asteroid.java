/*
 * Each constant pairs a numeric id with a URL, which AsteroidHelper registers and looks up.
 */
package cn.callalin.calmetec.asteroid;

public enum Asteroid {

    CHE_XIAN(20, "http://insurance.example");

    public final int ID;
    public final String URL;

    Asteroid(int id, String url) {
        ID = id;
        URL = url;
    }

}
