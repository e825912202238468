package cn.callalin.android.share;

import java.util.ArrayList;
import java.util.List;

/** The form fields of a share upload, in order. */
class FormParams {
    final List<String[]> fields = new ArrayList<>();

    void add(String name, String value) {
        fields.add(new String[]{name, value == null ? "" : value});
    }
}
