// Stand-in for the Cheetah infoc analytics SDK's table format (com.cm.base.infoc.data.DataFormat): a kfmt.dat line by table name.
package com.cm.base.infoc.data;

public class DataFormat {
    public String name;
    public String definition;
}
