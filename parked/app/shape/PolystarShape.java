/*
 * Immutable description of a star or polygon shape, holding its animatable properties (point
 * count, position, rotation, radii, roundness) plus a name and hidden and reversed flags.
 * createContent hands the whole shape to a PolystarContent bound to a layer, which can read the
 * values back through the getters. PolystarType maps integer codes to the two kinds.
 */
package app.shape;

import android.graphics.PointF;

import app.content.Content;
import app.content.PolystarContent;
import app.launcher.ServiceLauncher;
import app.layer.Layer;
import app.property.FloatProperty;
import app.property.Property;

public class PolystarShape implements ShapeContent {

    public enum PolystarType
    {
        STAR(1),
        POLYGON(2);
  
        private final int value;

        private PolystarType(int i)
        {
            value = i;
        }

        /**
         * Linear search over the constants: 2 returns POLYGON, while any code other than 1 or 2
         * returns null, so callers must handle a null type.
         */
        public static PolystarType forValue(int i)
        {
            PolystarType polystarTypes[] = values();
            int j = polystarTypes.length;
            for(int k = 0; k < j; k++)
            {
                PolystarType polystarType = polystarTypes[k];
                if(polystarType.value == i)
                    return polystarType;
            }

            return null;
        }
    }

    /**
     * Stores every argument as given with no null checks; the property references are kept, not
     * their current values, so animated values are read later.
     */
    public PolystarShape(String name, PolystarType type, FloatProperty points, Property<PointF, PointF> position, FloatProperty rotation, 
            FloatProperty innerRadius, FloatProperty outerRadius, FloatProperty innerRoundness, FloatProperty outerRoundness, boolean hidden, boolean reversed)
    {
        this.name = name;
        this.type = type;
        this.points = points;
        this.position = position;
        this.rotation = rotation;
        this.innerRadius = innerRadius;
        this.outerRadius = outerRadius;
        this.innerRoundness = innerRoundness;
        this.outerRoundness = outerRoundness;
        this.hidden = hidden;
        this.reversed = reversed;
    }

    /**
     * Each call builds a new PolystarContent that receives this shape, so the same shape can back
     * content for more than one layer.
     */
    @Override
    public Content createContent(ServiceLauncher launcher, Layer layer)
    {
        return new PolystarContent(launcher, layer, this);
    }

    public FloatProperty getInnerRadius()
    {
        return innerRadius;
    }

    public FloatProperty getInnerRoundness()
    {
        return innerRoundness;
    }

    public String getName()
    {
        return name;
    }

    public FloatProperty getOuterRadius()
    {
        return outerRadius;
    }

    public FloatProperty getOuterRoundness()
    {
        return outerRoundness;
    }

    public FloatProperty getPoints()
    {
        return points;
    }

    public Property<PointF, PointF> getPosition()
    {
        return position;
    }

    public FloatProperty getRotation()
    {
        return rotation;
    }

    public PolystarType getType()
    {
        return type;
    }

    public boolean isHidden()
    {
        return hidden;
    }

    public boolean isReversed()
    {
        return reversed;
    }

    private final FloatProperty innerRadius;
    private final FloatProperty innerRoundness;
    private final String name;
    private final FloatProperty outerRadius;
    private final FloatProperty outerRoundness;
    private final FloatProperty points;
    private final Property<PointF, PointF> position;
    private final FloatProperty rotation;
    private final PolystarType type;
    private final boolean hidden;
    private final boolean reversed;
}
