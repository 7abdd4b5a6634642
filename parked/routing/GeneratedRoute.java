/*
 * Converts Route values to and from JSON objects with five keys: code, destinations, sources,
 * durations and distances. RouteTypeAdapter fetches element adapters from the supplied Gson on
 * first use and keeps them in fields, so each later write or read reuses them. Writing emits every
 * key and uses JSON null for absent values. Reading accepts keys in any order, skips unknown keys
 * and null values, and builds a GeneratedRoute whose missing fields stay null.
 */
package routing;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

import directions.Waypoint;

final class GeneratedRoute extends $AutoValue_Route {

    /**
     * Takes fields in the order read supplies them (code, destinations, sources, durations,
     * distances) and hands them to the superclass in a different order, so a change to either
     * signature must keep this mapping.
     */
    GeneratedRoute(String code, List<Waypoint> destinations, List<Waypoint> sources, List<Double[]> durations, List<Double[]> distances) {
        super(sources, destinations, code, durations, distances);
    }

    /**
     * One instance may serve many calls; its cached adapter fields start null and are filled
     * lazily the first time a value of that type is written or read.
     */
    public static final class RouteTypeAdapter extends TypeAdapter<Route> {

        private final Gson gson;
        /**
         * Volatile so a thread sees an adapter once another thread has stored it; if two threads
         * race, each simply looks it up from Gson for the same type.
         */
        private volatile TypeAdapter<String> stringAdapter;

        /**
         * Shared by destinations and sources, since both are lists of Waypoint.
         */
        private volatile TypeAdapter<List<Waypoint>> routeListAdapter;
        /**
         * Shared by durations and distances; each list element is one Double array, which Gson
         * writes as a nested JSON array.
         */
        private volatile TypeAdapter<List<Double[]>> doubleArrayListAdapter;

        public RouteTypeAdapter(Gson gson) {
            this.gson = gson;

        }

        /**
         * Writes all five names even when values are null, so the output always has the same keys;
         * a null Route becomes a single JSON null instead of an object.
         */
        @Override
        public void write(JsonWriter jsonWriter, Route object) throws IOException {
            if (object == null) {
                jsonWriter.nullValue();
                return;
            }
            jsonWriter.beginObject();
            jsonWriter.name("code");
            if (object.code() == null) {
                jsonWriter.nullValue();
            } else {
                // Copies the field to a local first so the null check and the use see the same
                // value even if another thread assigns the field between them.
                TypeAdapter<String> stringTypeAdapter = stringAdapter;
                if (stringTypeAdapter == null) {
                    stringTypeAdapter = gson.getAdapter(String.class);
                    stringAdapter = stringTypeAdapter;
                }
                stringTypeAdapter.write(jsonWriter, object.code());
            }
            jsonWriter.name("destinations");
            if (object.destinations() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<List<Waypoint>> waypointsAdapter = this.routeListAdapter;
                if (waypointsAdapter == null) {
                    // The cast is needed because TypeToken.getParameterized yields a wildcard
                    // token; Gson still returns the adapter for List<Waypoint>.
                    waypointsAdapter = (TypeAdapter<List<Waypoint>>) gson.getAdapter(TypeToken.getParameterized(List.class, Waypoint.class));
                    this.routeListAdapter = waypointsAdapter;
                }
                waypointsAdapter.write(jsonWriter, object.destinations());
            }
            jsonWriter.name("sources");
            if (object.sources() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<List<Waypoint>> sourcesAdapter = this.routeListAdapter;
                if (sourcesAdapter == null) {
                    sourcesAdapter = (TypeAdapter<List<Waypoint>>) gson.getAdapter(TypeToken.getParameterized(List.class, Waypoint.class));
                    this.routeListAdapter = sourcesAdapter;
                }
                sourcesAdapter.write(jsonWriter, object.sources());
            }
            jsonWriter.name("durations");
            if (object.durations() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<List<Double[]>> doubleListAdapter = this.doubleArrayListAdapter;
                if (doubleListAdapter == null) {
                    doubleListAdapter = (TypeAdapter<List<Double[]>>) gson.getAdapter(TypeToken.getParameterized(List.class, Double[].class));
                    this.doubleArrayListAdapter = doubleListAdapter;
                }
                doubleListAdapter.write(jsonWriter, object.durations());
            }
            jsonWriter.name("distances");
            if (object.distances() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<List<Double[]>> doubleListAdapter = this.doubleArrayListAdapter;
                if (doubleListAdapter == null) {
                    doubleListAdapter = (TypeAdapter<List<Double[]>>) gson.getAdapter(TypeToken.getParameterized(List.class, Double[].class));
                    this.doubleArrayListAdapter = doubleListAdapter;
                }
                doubleListAdapter.write(jsonWriter, object.distances());
            }

            jsonWriter.endObject();
        }

        /**
         * Mirrors write: a top-level JSON null gives a null Route; otherwise every field starts
         * null and is filled only for keys present in the object.
         */
        @Override
        public Route read(JsonReader jsonReader) throws IOException {
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                return null;
            }
            jsonReader.beginObject();
            String code = null;
            List<Waypoint> destinations = null;
            List<Waypoint> sources = null;
            List<Double[]> durations = null;
            List<Double[]> distances = null;

            while (jsonReader.hasNext()) {
                String _name = jsonReader.nextName();
                // A JSON null value is consumed and the field keeps its null start, so
                // {"code":null} reads the same as an object without code.
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.nextNull();
                    continue;
                }
                // Keys may come in any order, and a repeated key overwrites the earlier value, so
                // two "code" entries keep the last one.
                switch (_name) {
                    case "code": {
                        TypeAdapter<String> stringTypeAdapter = this.stringAdapter;
                        if (stringTypeAdapter == null) {
                            stringTypeAdapter = gson.getAdapter(String.class);
                            this.stringAdapter = stringTypeAdapter;
                        }
                        code = stringTypeAdapter.read(jsonReader);
                        continue;
                    }
                    case "destinations": {
                        TypeAdapter<List<Waypoint>> waypointsAdapter = this.routeListAdapter;
                        if (waypointsAdapter == null) {
                            waypointsAdapter = (TypeAdapter<List<Waypoint>>) gson.getAdapter(TypeToken.getParameterized(List.class, Waypoint.class));
                            this.routeListAdapter = waypointsAdapter;
                        }
                        destinations = waypointsAdapter.read(jsonReader);
                        continue;
                    }
                    case "sources": {
                        TypeAdapter<List<Waypoint>> waypointsAdapter = this.routeListAdapter;
                        if (waypointsAdapter == null) {
                            waypointsAdapter = (TypeAdapter<List<Waypoint>>) gson.getAdapter(TypeToken.getParameterized(List.class, Waypoint.class));
                            this.routeListAdapter = waypointsAdapter;
                        }
                        sources = waypointsAdapter.read(jsonReader);
                        continue;
                    }
                    case "durations": {
                        TypeAdapter<List<Double[]>> doubleListAdapter = this.doubleArrayListAdapter;
                        if (doubleListAdapter == null) {
                            doubleListAdapter = (TypeAdapter<List<Double[]>>) gson.getAdapter(TypeToken.getParameterized(List.class, Double[].class));
                            this.doubleArrayListAdapter = doubleListAdapter;
                        }
                        durations = doubleListAdapter.read(jsonReader);
                        continue;
                    }
                    case "distances": {
                        TypeAdapter<List<Double[]>> doubleListAdapter = this.doubleArrayListAdapter;
                        if (doubleListAdapter == null) {
                            doubleListAdapter = (TypeAdapter<List<Double[]>>) gson.getAdapter(TypeToken.getParameterized(List.class, Double[].class));
                            this.doubleArrayListAdapter = doubleListAdapter;
                        }
                        distances = doubleListAdapter.read(jsonReader);
                        continue;
                    }
                    // Unknown keys are skipped along with their whole value, so
                    // {"code":"Ok","extra":[1,2]} yields a route with code "Ok" and four null
                    // lists.
                    default: {
                        jsonReader.skipValue();
                    }
                }
            }
            // Consumes the closing brace so the reader is positioned correctly for any enclosing
            // value.
            jsonReader.endObject();
            // Arguments follow this class's constructor parameter order, not the order in which
            // keys appeared in the JSON.
            return new GeneratedRoute(code, destinations, sources, durations, distances);
        }
    }

}
