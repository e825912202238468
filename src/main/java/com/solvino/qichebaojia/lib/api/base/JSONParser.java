package com.solvino.qichebaojia.lib.api.base;

public abstract class JSONParser<T> {
    public abstract T parseData(String json);
}
