/*
 * Keeps a fixed table of which driver state may follow which, and checks a proposed next state
 * against the state that the shared DriverStateMachine currently reports. The table is filled once
 * when the class loads, and isValidTransition reads it through getTransitions.
 */
package app.config2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public final class StateTransitions {
    // Allowed next states for each driver state
    private static HashMap<Integer,ArrayList<Integer>> transitions = new HashMap<>();

    static {
        transitions.put(1,new ArrayList<Integer>(Arrays.asList(1,2,110,3,105,115)));
        transitions.put(2,new ArrayList<Integer>(Arrays.asList(2,3,1)));
        transitions.put(3,new ArrayList<Integer>(Arrays.asList(3,4,1)));
        transitions.put(4,new ArrayList<Integer>(Arrays.asList(4,5,1)));
        transitions.put(5,new ArrayList<Integer>(Arrays.asList(5,55)));
        transitions.put(55,new ArrayList<Integer>(Arrays.asList(55,6)));
        transitions.put(6,new ArrayList<Integer>(Arrays.asList(1,6)));
        transitions.put(105, new ArrayList<Integer>(Arrays.asList(1, 105, 3)));
        transitions.put(115, new ArrayList<Integer>(Arrays.asList(1, 115, 4)));
        transitions.put(110,new ArrayList<Integer>(Arrays.asList(110,1)));
    }

    public static boolean isValidTransition(int state){

        int currentState= DriverStateMachine.getInstance().getCurrentState();
        ArrayList<Integer> temp;
        temp=StateTransitions.getTransitions().get(currentState);
        // A current state with no entry, such as 0, lets any move through. For a listed state the
        // check is strict: with current state 5 only 5 or 55 pass, so reaching 6 requires passing
        // through 55 first.
        if(temp==null){
            return true;
        }
        return temp.contains(state);
    }

    /**
     * Returns the shared map itself, not a copy, so any change a caller makes alters what
     * isValidTransition accepts.
     */
    public static HashMap<Integer,ArrayList<Integer>> getTransitions(){
        return transitions;
    }
}
