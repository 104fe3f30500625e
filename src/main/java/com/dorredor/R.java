package com.dorredor;

public final class R {}
