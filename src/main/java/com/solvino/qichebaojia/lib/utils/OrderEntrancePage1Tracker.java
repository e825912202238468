package com.solvino.qichebaojia.lib.utils;

import com.solvino.qichebaojia.lib.entrancepage.EntrancePage;
import com.solvino.qichebaojia.lib.entrancepage.EntrancePageBase;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA;

import java.util.ArrayList;
import java.util.List;

/**
 * The stack of first-level entrance pages the user went through: a page pushes its entrance under
 * a key of its own and pops it by that key when it leaves; the latest one names where an inquiry
 * started.
 */
public class OrderEntrancePage1Tracker {
    private static final OrderEntrancePage1Tracker INSTANCE = new OrderEntrancePage1Tracker();

    private final List<Integer> keys = new ArrayList<>();
    private final List<EntrancePageBase> pages = new ArrayList<>();

    public static OrderEntrancePage1Tracker getInstance() {
        return INSTANCE;
    }

    public synchronized void pushPageToStack1(int key, EntrancePage.First page) {
        keys.add(key);
        pages.add(page.entrancePage);
    }

    public synchronized void pushPageToStack1(int key, EntrancePage page) {
        keys.add(key);
        pages.add(page.entrancePage);
    }

    /** Pushes under the page's own key (0 without a page). */
    public void pushPageToStack1(UserBehaviorStatProviderA page, EntrancePage.First entrance) {
        pushPageToStack1(page != null ? page.hashCode() : 0, entrance);
    }

    /** Removes the latest entrance pushed under key, if any. */
    public synchronized void popPageFromStack1(int key) {
        int i = keys.lastIndexOf(key);
        if (i >= 0) {
            keys.remove(i);
            pages.remove(i);
        }
    }

    /** @return the latest entrance still on the stack, or null */
    public synchronized EntrancePageBase getLatest() {
        return pages.isEmpty() ? null : pages.get(pages.size() - 1);
    }
}
