package cn.callalin.android.wuhan.api.parser;

/** Turns the "data" part of a response (as JSON text) into the result object. */
public abstract class ApiJsonParser<T> {
    public abstract T parseData(String content);
}
