// Stand-in for the Cheetah infoc analytics SDK's reporting switch (com.cm.base.infoc.data.ReportState).
package com.cm.base.infoc.data;

public enum ReportState {
    OPEN, SAVE_ONLY, CLOSED
}
