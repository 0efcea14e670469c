/*
 * Declares setup, resize, per-frame render and teardown callbacks for a scene renderer.
 */
package com.SolneVia.Globe;

public interface LSJSceneRenderer
{
    void init();

    void resize(int width, int height);

    boolean render();

    void destroyed();
}
