// Stand-in for the Huawei game buoy SDK's module framework (com.huawei.hmf.repository.Repository): modules installed by name with their API classes.
package com.huawei.hmf.repository;

import com.huawei.hmf.services.ApiSet;

import java.util.HashMap;
import java.util.Map;

public class Repository {
    private final Map<String, ApiSet> modules = new HashMap<>();

    public void install(String name, ApiSet apiSet) {
        modules.put(name, apiSet);
    }

    public ApiSet lookup(String name) {
        return modules.get(name);
    }
}
