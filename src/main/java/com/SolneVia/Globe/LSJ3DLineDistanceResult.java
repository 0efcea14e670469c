/*
 * Holds the result of the native two-polyline distance call in LSJ3DAnalysis. It stores a total
 * distance, its horizontal and vertical parts, and two points. The fields are public and mirrored
 * by getters and setters. The points can be set either from an existing LSJPoint3d or from raw
 * coordinates.
 */
package com.SolneVia.Globe;

public class LSJ3DLineDistanceResult
{
    /**
     * The defaults of 0 and null remain until a setter or a direct field write assigns values.
     */
    public double dDistance = 0;
    public double dHorizonLen = 0;
    public double dVerticalLen = 0;
    public LSJPoint3d pIntersectPoint1 = null;
    public LSJPoint3d pIntersectPoint2 = null;

    public double getDistance()
    {
        return dDistance;
    }

    public double getHorizonLen()
    {
        return dHorizonLen;
    }

    public LSJPoint3d getIntersectPoint1()
    {
        return pIntersectPoint1;
    }

    public LSJPoint3d getIntersectPoint2()
    {
        return pIntersectPoint2;
    }

    public double getVerticalLen()
    {
        return dVerticalLen;
    }

    public void setDistance(double dDistance)
    {
        this.dDistance = dDistance;
    }

    public void setHorizonLen(double dHorizonLen)
    {
        this.dHorizonLen = dHorizonLen;
    }

    public void setIntersectPoint1(LSJPoint3d pIntersectPoint1)
    {
        this.pIntersectPoint1 = pIntersectPoint1;
    }

    public void setIntersectPoint2(LSJPoint3d pIntersectPoint2)
    {
        this.pIntersectPoint2 = pIntersectPoint2;
    }

    public void setVerticalLen(double dVerticalLen)
    {
        this.dVerticalLen = dVerticalLen;
    }

    /**
     * Builds a new LSJPoint3d rather than changing the old one, so a point fetched earlier through
     * getIntersectPoint1 keeps its previous coordinates.
     */
    public void setIntersectPoint1(double x,double y,double z)
    {
        pIntersectPoint1 = new LSJPoint3d(x,y,z);
    }

    public void setIntersectPoint2(double x,double y,double z)
    {
        pIntersectPoint2 = new LSJPoint3d(x,y,z);
    }

}
