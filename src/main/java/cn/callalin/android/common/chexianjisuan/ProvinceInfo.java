package cn.callalin.android.common.chexianjisuan;

/**
 * A province of the plate picker: its plate prefix (e.g. 京) and name.
 */
class ProvinceInfo {
    final String shortName;
    final String name;

    ProvinceInfo(String shortName, String name) {
        this.shortName = shortName;
        this.name = name;
    }
}
