/*
 * Orders JSON entries by their firstLetter string. Equal letters compare as 0, "@" sorts before
 * everything and "#" after everything, and other letters use String.compareTo, so "@" < "A" < "Z"
 * < "#".
 */
package com.solvino.qichebaojia.lib.chexingku.adapter;

import java.util.Comparator;

import org.json.JSONObject;

/**
 * 车型库首字母排序
 */
public class PinyinComparator implements Comparator<JSONObject> {

    @Override
    public int compare(JSONObject o1, JSONObject o2) {
        if(o1.optString("firstLetter").equals(o2.optString("firstLetter"))){
            return 0;
        }else if(o1.optString("firstLetter").equals("@")|| o2.optString("firstLetter").equals("#")){
            return -1;
        }else if(o1.optString("firstLetter").equals("#")|| o2.optString("firstLetter").equals("@")){
            return 1;
        }else{
            return o1.optString("firstLetter").compareTo(o2.optString("firstLetter"));
        }
    }

}
