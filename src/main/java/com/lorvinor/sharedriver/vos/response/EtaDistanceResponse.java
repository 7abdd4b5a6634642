/*
 * Wraps one integer eta inside a nested Route; route stays null until something assigns it, so
 * check it before calling getEta.
 */
package com.lorvinor.sharedriver.vos.response;

public class EtaDistanceResponse {
        private Route route;
        
        public Route getRoute() {
            return route;
        }
        
        public class Route {
            private int eta;
            
            public int getEta() {
                return eta;
            }
        }
}
