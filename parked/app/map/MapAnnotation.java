/*
 * Base for map objects identified by a numeric id, which alone drives ordering, equality and
 * hashing; the map and view references are only stored here, for subclasses to use.
 */
package app.map;

import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.n_2;

@Deprecated
public abstract class MapAnnotation implements Comparable<MapAnnotation> {
    private long id = -1;
    protected n_2 map;
    protected MapView mapView;

    protected MapAnnotation() {
    }

    /**
     * Orders by id descending, so an annotation with id 5 sorts before one with id 3; an unset id
     * stays at -1 and sorts after every non-negative id.
     */
    public int compareTo(MapAnnotation another) {
        if (this.id < another.getId()) {
            return 1;
        }
        if (this.id > another.getId()) {
            return -1;
        }
        return 0;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof MapAnnotation)) {
            return false;
        }
        return this.id == ((MapAnnotation) o).getId();
    }

    public long getId() {
        return this.id;
    }

    protected n_2 getMap() {
        return this.map;
    }

    public int hashCode() {
        return (int) (getId() ^ (getId() >>> 32));
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMapView(MapView mapView) {
        this.mapView = mapView;
    }

    public void setMap(n_2 map) {
        this.map = map;
    }
}
