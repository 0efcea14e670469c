/*
 * Axis-aligned 2D rectangle stored as four public double sides, with y growing upward so top is
 * normally above bottom. The constructors funnel into initialize, which takes its arguments in
 * left, right, bottom, top order, while the four-double constructor and setValue take left,
 * bottom, right, top. Mutators such as inflate, offset, intersect and union change this instance
 * in place, whereas ceil, floor and round read only their argument and return a new rectangle.
 * Near-equality tests pass coordinate differences to LSJMath.isDoubleZeroH.
 */
package com.SolneVia.Globe;

public class LSJRect2d {
    public double bottom;
    public double left;
    public double right;
    public double top;

    public LSJRect2d() {
        this.bottom = 0.0d;
        this.left = 0.0d;
        this.right = 0.0d;
        this.top = 0.0d;
    }

    /**
     * Builds from a corner and a size: the point becomes left and bottom, and width and height are
     * added to it, so (2,3) with 4 by 5 gives left 2, right 6, bottom 3, top 8.
     */
    public LSJRect2d(LSJPoint2d point2d, double dWidth, double dHeight) {
        initialize(point2d.x, point2d.x + dWidth, point2d.y, point2d.y + dHeight);
    }

    public LSJRect2d(LSJPoint2d point2d, LSJPoint2d point2d2) {
        initialize(point2d.x, point2d2.x, point2d.y, point2d2.y);
    }

    /**
     * Reorders the arguments for initialize, which expects left, right, bottom, top.
     */
    public LSJRect2d(double dLeft, double dBottom, double dRight, double dTop) {
        initialize(dLeft, dRight, dBottom, dTop);
    }

    public LSJRect2d ceil(LSJRect2d rectangle) {
        return new LSJRect2d(Math.ceil(rectangle.left), Math.ceil(rectangle.bottom), Math.ceil(rectangle.right), Math.ceil(rectangle.top));
    }

    /**
     * Compares each side by its difference through LSJMath.isDoubleZeroH rather than by exact
     * equality; any object that is not an LSJRect2d, including null, yields false.
     */
    public boolean equals(Object o) {
        if (!(o instanceof LSJRect2d)) {
            return false;
        }
        LSJRect2d rectangle = (LSJRect2d) o;
        return LSJMath.isDoubleZeroH(this.left - rectangle.left) && LSJMath.isDoubleZeroH(this.right - rectangle.right) && LSJMath.isDoubleZeroH(this.top - rectangle.top) && LSJMath.isDoubleZeroH(this.bottom - rectangle.bottom);
    }

    public LSJRect2d floor(LSJRect2d rectangle) {
        return new LSJRect2d(Math.floor(rectangle.left), Math.floor(rectangle.bottom), Math.floor(rectangle.right), Math.floor(rectangle.top));
    }

    public double getBottom() {
        return this.bottom;
    }

    /**
     * Top minus half the height is the midpoint of bottom and top, so {left 0, bottom 0, right 10,
     * top 4} gives (5, 2).
     */
    public LSJPoint2d getCenter() {
        return new LSJPoint2d(this.left + (getWidth() / 2.0d), this.top - (getHeight() / 2.0d));
    }

    public double getHeight() {
        return this.top - this.bottom;
    }

    public double getLeft() {
        return this.left;
    }

    public double getRight() {
        return this.right;
    }

    public double getTop() {
        return this.top;
    }

    public double getWidth() {
        return this.right - this.left;
    }

    /**
     * All four tests are inclusive, so rectangles that only share an edge count as intersecting.
     */
    public boolean hasIntersection(LSJRect2d rectangle) {
        return rectangle.left <= this.right && this.left <= rectangle.right && rectangle.top >= this.bottom && this.top >= rectangle.bottom;
    }

    /**
     * Moves each side outward: {0,0,10,10} inflated by (1,2) becomes left -1, right 11, bottom -2,
     * top 12; negative amounts shrink it instead.
     */
    public void inflate(double dX, double dY) {
        this.left -= dX;
        this.top += dY;
        this.right += dX;
        this.bottom -= dY;
    }

    public void initialize(double dLeft, double dRight, double dBottom, double dTop) {
        this.left = dLeft;
        this.right = dRight;
        this.bottom = dBottom;
        this.top = dTop;
    }

    public void intersect(LSJRect2d rectangle) {
        double dLargeLeft = Math.max(this.left, rectangle.left);
        double dSmallRight = Math.min(this.right, rectangle.right);
        double dSmallTop = Math.min(this.top, rectangle.top);
        double dLargeBottom = Math.max(this.bottom, rectangle.bottom);
        // Disjoint inputs set all four sides to Double.MIN_VALUE; otherwise {0,0,10,10}
        // intersected with {5,5,20,20} leaves {5,5,10,10}.
        if (dSmallRight < dLargeLeft || dLargeBottom > dSmallTop) {
            this.left = Double.MIN_VALUE;
            this.top = Double.MIN_VALUE;
            this.right = Double.MIN_VALUE;
            this.bottom = Double.MIN_VALUE;
        } else {
            this.left = dLargeLeft;
            this.top = dSmallTop;
            this.right = dSmallRight;
            this.bottom = dLargeBottom;
        }
    }

    public boolean isContains(LSJPoint2d point2d) {
        return isContains(point2d.x, point2d.y);
    }

    public boolean isContains(LSJRect2d rectangle) {
        // Checks only the top-left and bottom-right corners of the argument against this
        // rectangle.
        return isContains(rectangle.left, rectangle.top) && isContains(rectangle.right, rectangle.bottom);
    }

    public boolean isContains(double dX, double dY) {
        // Each bound is inclusive, and a point on an edge, or within what isDoubleZeroH treats as
        // zero of it, counts as inside.
        return (dX > this.left || LSJMath.isDoubleZeroH(dX - this.left)) && ((dX < this.right || LSJMath.isDoubleZeroH(dX - this.right)) && ((dY > this.bottom || LSJMath.isDoubleZeroH(dY - this.bottom)) && (dY < this.top || LSJMath.isDoubleZeroH(dY - this.top))));
    }

    public boolean isEmpty() {
        // Needs both width and height to be near zero, so a zero-width but tall rectangle is not
        // empty.
        return LSJMath.isDoubleZeroH(getWidth()) && LSJMath.isDoubleZeroH(getHeight());
    }

    public void offset(double dX, double dY) {
        this.left += dX;
        this.right += dX;
        this.top += dY;
        this.bottom += dY;
    }

    public LSJRect2d round(LSJRect2d rectangle) {
        return new LSJRect2d((double) Math.round(rectangle.left), (double) Math.round(rectangle.bottom), (double) Math.round(rectangle.right), (double) Math.round(rectangle.top));
    }

    public void setBottom(double dBottom) {
        this.bottom = dBottom;
    }

    public void setLeft(double dLeft) {
        this.left = dLeft;
    }

    public void setRight(double dRight) {
        this.right = dRight;
    }

    public void setTop(double dTop) {
        this.top = dTop;
    }

    public void setValue(double dLeft, double dBottom, double dRight, double dTop) {
        this.left = dLeft;
        this.right = dRight;
        this.bottom = dBottom;
        this.top = dTop;
    }

    public String toString() {
        return "{left=" + Double.toString(this.left) + ",bottom=" + Double.toString(this.bottom) + ",right=" + Double.toString(this.right) + ",top=" + Double.toString(this.top) + "}";
    }

    /**
     * Grows to the smallest rectangle covering both, e.g. {0,0,2,2} with {1,1,5,3} gives
     * {0,0,5,3}.
     */
    public void union(LSJRect2d rectangle) {
        this.left = Math.min(this.left, rectangle.left);
        this.right = Math.max(this.right, rectangle.right);
        this.top = Math.max(this.top, rectangle.top);
        this.bottom = Math.min(this.bottom, rectangle.bottom);
    }
}
