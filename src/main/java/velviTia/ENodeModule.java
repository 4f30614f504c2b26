package velviTia;

import Lanmera.ENodeModuleLanmera;

/**
 * Adds no members; all behaviour comes from ENodeModuleLanmera.
 */
public class ENodeModule extends ENodeModuleLanmera
{
}
