/*
 * Pairs the city-picker view with its presenter. The presenter takes requests for the area list
 * and location, and the view receives the area data, a location or errors.
 */
package com.eldatia.b2b.module.city.interfaces;

import android.location.Location;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.eldatia.b2b.module.city.model.AreasInfo;

public interface IAreaContract {

    interface IAreaView extends IBaseView {

        void showAreaInfo(final AreasInfo mInfo);

        void setLocation(Location bdLocation);

        void locateError(String msg);

        void showAreaError();
    }

    interface IAreaPresenter {

        void requestAreaList();

        void requestLocation();
    }
}
