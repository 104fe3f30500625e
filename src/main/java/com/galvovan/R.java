package com.galvovan;

public final class R {}
