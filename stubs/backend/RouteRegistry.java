/*
 * Stand-in for the app's backend: the one place where the route areas are listed. Each area is
 * created fresh for every server, so its state starts empty. Each path has one owner, and an area
 * reads another's state only while answering (Area.of(backend)), so the order here does not matter.
 */
package backend;

import java.util.ArrayList;
import java.util.List;

final class RouteRegistry {

    private RouteRegistry() {
    }

    static List<Routes> create() {
        List<Routes> areas = new ArrayList<>();
        areas.add(new AccountRoutes());
        areas.add(new StartRoutes());
        areas.add(new BuyerRoutes());
        areas.add(new CatalogueRoutes());
        areas.add(new AccountJobRoutes());
        areas.add(new CartRoutes());
        areas.add(new OrderRoutes());
        areas.add(new PayRoutes());
        areas.add(new AddressRoutes());
        areas.add(new DemandRoutes());
        areas.add(new ProfileRoutes());
        areas.add(new SettlementRoutes());
        areas.add(new PrintRoutes());
        areas.add(new StoreSettingRoutes());
        areas.add(new ServiceFeeRoutes());
        areas.add(new CommonRoutes());
        areas.add(new SellerProductRoutes());
        areas.add(new SellerRoutes());
        areas.add(new SellerOrderRoutes());
        areas.add(new MoneyRoutes());
        areas.add(new PartnerRoutes());
        // Later areas: one line each, e.g. areas.add(new CartRoutes());
        return areas;
    }
}
