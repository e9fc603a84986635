package com.pelterel.Model;

/**
 * Handed to DilogAdapter, which reads nothing from it.
 */
public class dilog_model {
}
