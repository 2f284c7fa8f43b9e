/*
 * A lazily created single instance that reads and writes one CityInfo in the file cache under the
 * key "info". Each call builds its own FileCacheOperator instead of keeping one.
 */
package com.eldatia.b2b.module.city.model;

import com.eldatia.b2b.app_manager.ApplicationHelper;
import com.eldatia.b2b.databases.business.FileCacheOperator;

public class CityInfoUtils {

    public static CityInfoUtils getInstance(){
        if(info ==null){
            info = new CityInfoUtils();
        }
        return info;
    }

    public CityInfo getCityInfo(){
        FileCacheOperator<CityInfo> operator = new FileCacheOperator<>(ApplicationHelper.getInstance().getContext(), CityInfo.class, "info", null);
        CityInfo info = null;
        // get() is called again to fetch the value, so a cache hit reads twice; a miss returns
        // null.
        if(operator.get()!=null){
            info = operator.get();
        }
        return info;
    }

    public void save(CityInfo cityInfo){
        FileCacheOperator<CityInfo> operator = new FileCacheOperator<>(ApplicationHelper.getInstance().getContext(), CityInfo.class, "info", null);
        operator.save(cityInfo);
    }

    static CityInfoUtils info;

}
