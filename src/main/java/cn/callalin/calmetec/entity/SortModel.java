/*
 * Pairs a sort-letter string with a group array; both are fixed in the constructor, and the array
 * is handed back uncopied.
 */
package cn.callalin.calmetec.entity;

public class SortModel {
    private String sortLetters;  //显示数据拼音的首字母
    private String[] group;



    public SortModel(String sortLetters, String[] group) {
        this.sortLetters = sortLetters;
        this.group = group;

    }



    public String getSortLetters() {
        return sortLetters;
    }


    public String[] getGroup() {
        return group;
    }


}
