package app.location;

import provider.Provider2;

import android.content.Context;

import androidx.core.util.j_2;

import app.di3.WomTaskRepository;
import app.metrics.WorkOrderAnalytics;

import com.lorvinor.partner.wom.framework.location.CustomLocationProvider;

import factory.Factory;

/**
 * Does not cache. Each get() resolves all four providers and returns a new view model.
 */
public final class LocationPresenterFactory implements Factory<NavigateToRestaurantViewModel>  {

    private final Provider2<WomTaskRepository> repositoryProvider;

    private final Provider2<WorkOrderAnalytics> trackerProvider;

    private final Provider2<CustomLocationProvider> locationProviderProvider;

    private final Provider2<j_2<Context>> contextProvider;

    public LocationPresenterFactory(Provider2<WomTaskRepository> repositoryProvider, Provider2<WorkOrderAnalytics> trackerProvider, Provider2<CustomLocationProvider> locationProviderProvider, Provider2<j_2<Context>> contextProvider) {  
        
        this.repositoryProvider = repositoryProvider;
        this.trackerProvider = trackerProvider;
        this.locationProviderProvider = locationProviderProvider;
        this.contextProvider = contextProvider;
                    }

    public static LocationPresenterFactory create( Provider2<WomTaskRepository> repositoryProvider, Provider2<WorkOrderAnalytics> trackerProvider, Provider2<CustomLocationProvider> locationProviderProvider, Provider2<j_2<Context>> contextProvider) {  
        
        return new LocationPresenterFactory(repositoryProvider, trackerProvider, locationProviderProvider, contextProvider);
    }

    /**
     * Builds the view model from ready values without providers. Argument order matches the
     * NavigateToRestaurantViewModel constructor, so both must change together.
     */
    public static NavigateToRestaurantViewModel newInstance(WomTaskRepository repository, WorkOrderAnalytics tracker, CustomLocationProvider locationProvider, j_2<Context> context) {
                                                                        return new NavigateToRestaurantViewModel(repository, tracker, locationProvider, context);
    }

    @Override
    public NavigateToRestaurantViewModel get() {
        // Providers are resolved in field order, repository first and context last, on every call.
        return newInstance(repositoryProvider.get(), trackerProvider.get(), locationProviderProvider.get(), contextProvider.get());
    }
}
