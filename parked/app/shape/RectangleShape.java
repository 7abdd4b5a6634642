/*
 * Immutable description of a rectangle shape: a name, position and size properties, a
 * corner-radius property and a hidden flag. createContent passes it to a new RectangleContent for
 * a layer, which can read the values through the getters.
 */
package app.shape;

import android.graphics.PointF;

import app.content.Content;
import app.content.RectangleContent;
import app.launcher.ServiceLauncher;
import app.layer.Layer;
import app.property.FloatProperty;
import app.property.Property;

public class RectangleShape implements ShapeContent {

    /**
     * Arguments are stored as given, with no validation.
     */
    public RectangleShape(String name, Property<PointF, PointF> position, Property<PointF, PointF> size, FloatProperty cornerRadius, boolean hidden)
    {
        this.name = name;
        this.position = position;
        this.size = size;
        this.cornerRadius = cornerRadius;
        this.hidden = hidden;
    }

    @Override
    public Content createContent(ServiceLauncher launcher, Layer layer)
    {
        return new RectangleContent(launcher, layer, this);
    }

    public FloatProperty getCornerRadius()
    {
        return cornerRadius;
    }

    public String getName()
    {
        return name;
    }

    public Property<PointF, PointF> getPosition()
    {
        return position;
    }

    public Property<PointF, PointF> getSize()
    {
        return size;
    }

    public boolean isHidden()
    {
        return hidden;
    }

    @Override
    public String toString()
    {
        // Only position and size appear, each through its own toString, giving
        // RectangleShape{position=P, size=S}; name, corner radius and hidden flag are left out.
        return (new StringBuilder()).append("RectangleShape{position=").append(position).append(", size=").append(size).append('}').toString();
    }

    private final FloatProperty cornerRadius;
    private final String name;
    private final Property<PointF, PointF> position;
    private final Property<PointF, PointF> size;
    private final boolean hidden;
}
