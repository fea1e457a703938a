package com.viewcompat.animation;

import java.util.ArrayList;

// The properties one animator drives: the OR of their flags and the list of PropertyValues.
class PropertyBundle {
    int propertyMask;
    ArrayList properties;

    PropertyBundle(int propertyMask, ArrayList properties) {
        this.propertyMask = propertyMask;
        this.properties = properties;
    }

    // Takes the flag away from this batch; true if it was here.
    boolean remove(int flag) {
        if ((propertyMask & flag) != 0) {
            for (int i = 0; i < properties.size(); i++) {
                if (((PropertyValues) properties.get(i)).property == flag) {
                    properties.remove(i);
                    propertyMask &= ~flag;
                    return true;
                }
            }
        }
        return false;
    }
}
