/*
 * Holds one record decoded from JSON, whose snake_case keys are mapped onto the fields by the
 * @SerializedName annotations, and lets Android pass that record between components as a
 * Parcelable. Gson fills the fields, and a nested Coordinates object carries the x/y pair found
 * under the key "pt". Plain getters and setters expose each value. writeToParcel flattens every
 * field into a Parcel in a fixed order, and the Parcel constructor, reached through CREATOR, reads
 * them back in that same order, so the two methods must always change together. Nullable Integer,
 * Boolean, list and coordinate values are preceded by a marker byte so that null survives the
 * round trip.
 */
package com.peltavel.easegis.common.utils;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The order of the field declarations has no effect on parceling; only the order of the calls in
 * writeToParcel and the Parcel constructor does. coordinates is declared first but travels last.
 */
public class LastPosition implements Parcelable {

    /**
     * Nested point read from JSON key "pt". The field is public, so callers can read or replace it
     * directly as well as through the accessors. It is null when the key is absent or when the
     * parcel's marker byte was 0.
     */
    @Expose
    @SerializedName("pt")
    public Coordinates coordinates;
    /**
     * Written with writeString, which accepts null, so no marker byte is needed for plain String
     * fields.
     */
    @Expose
    public String id;
    @Expose
    @SerializedName("registration_number")
    public String registrationNumber;
    @Expose
    public String name;
    /**
     * Boxed so that an absent value stays distinct from 0. It is parceled as a presence byte
     * followed by an int only when the value is present.
     */
    @Expose
    private Integer capabilities;
    @Expose
    @SerializedName("device_type")
    private String deviceType;
    /**
     * Boxed Boolean with three states (true, false, null), which the parcel code squeezes into a
     * single byte.
     */
    @Expose
    @SerializedName("has_tracking_device")
    private Boolean hasTrackingDevice;
    @Expose
    @SerializedName("has_messaging_device")
    private Boolean hasMessagingDevice;
    /**
     * Starts as an empty list for objects built with the no-arg constructor. The Parcel
     * constructor sets it to null when the sender's list was null, so callers cannot assume it is
     * non-null. Its elements are untyped, so each one must be of a type Parcel.writeValue can
     * marshal.
     */
    @Expose
    public List<Object> tags = new ArrayList<Object>();
    @Expose
    @SerializedName("chassis_number")
    private String chassisNumber;
    /**
     * Declared as Object, so it holds whatever Gson builds for the JSON value, for example a
     * Double for a number, a String, or a map for an object. It is parceled with writeValue, which
     * records the runtime type so readValue can rebuild a value of the same kind.
     */
    @Expose
    private Object manufacturer;
    @Expose
    private Object model;
    @Expose
    @SerializedName("model_type")
    private Object modelType;
    @Expose
    @SerializedName("vehicle_type")
    private Object vehicleType;
    /**
     * Nullable Integer, parceled with the same presence-byte scheme as capabilities.
     */
    @Expose
    @SerializedName("year_made")
    private Integer yearMade;
    @Expose
    @SerializedName("first_registration")
    private Integer firstRegistration;
    @Expose
    @SerializedName("fuel_category_id")
    private Object fuelCategoryId;
    @Expose
    @SerializedName("fuel_category_string_id")
    private Integer fuelCategoryStringId;
    @Expose
    @SerializedName("fuel_capacity")
    private Integer fuelCapacity;
    @Expose
    @SerializedName("tolerated_fuel_consumption")
    private Object toleratedFuelConsumption;
    @Expose
    @SerializedName("number_of_seats")
    private Object numberOfSeats;
    @Expose
    @SerializedName("cargo_capacity")
    private Integer cargoCapacity;
    @Expose
    @SerializedName("cargo_area_volume")
    private Integer cargoAreaVolume;
    @Expose
    @SerializedName("palett_capacity")
    private Object palettCapacity;
    @Expose
    private String color;
    @Expose
    private String description;
    /**
     * Nullable Integer; a missing JSON value leaves it null rather than 0.
     */
    @Expose
    @SerializedName("vehicle_status")
    private Integer vehicleStatus;
    @Expose
    @SerializedName("internal_key")
    private Object internalKey;
    @Expose
    @SerializedName("engine_power")
    private Object enginePower;
    @Expose
    @SerializedName("drive_type_id")
    private Object driveTypeId;
    @Expose
    @SerializedName("drive_type_name_string_id")
    private Integer driveTypeNameStringId;
    @Expose
    @SerializedName("tire_size")
    private Object tireSize;
    @Expose
    private Object additions;
    @Expose
    @SerializedName("trailer_hitch")
    private Object trailerHitch;
    @Expose
    @SerializedName("extra_equipment")
    private Object extraEquipment;
    @Expose
    @SerializedName("fire_extinguisher")
    private Object fireExtinguisher;
    @Expose
    @SerializedName("fire_extinguisher_interval_months")
    private Object fireExtinguisherIntervalMonths;
    @Expose
    private Object department;
    @Expose
    @SerializedName("vehicle_purpose")
    private Object vehiclePurpose;
    @Expose
    @SerializedName("garage_location")
    private Object garageLocation;
    @Expose
    @SerializedName("parking_space_location")
    private Object parkingSpaceLocation;
    @Expose
    @SerializedName("service_last_utc")
    private Object serviceLastUtc;
    @Expose
    @SerializedName("service_last_km")
    private Object serviceLastKm;
    @Expose
    @SerializedName("service_interval_months")
    private Object serviceIntervalMonths;
    @Expose
    @SerializedName("service_interval_km")
    private Object serviceIntervalKm;
    @Expose
    @SerializedName("registration_last_utc")
    private Object registrationLastUtc;
    @Expose
    @SerializedName("registration_interval_months")
    private Object registrationIntervalMonths;
    @Expose
    @SerializedName("insurance_last_utc")
    private Object insuranceLastUtc;
    @Expose
    @SerializedName("insurance_interval_months")
    private Object insuranceIntervalMonths;
    @Expose
    @SerializedName("kasko_last_utc")
    private Object kaskoLastUtc;
    @Expose
    @SerializedName("kasko_interval_months")
    private Object kaskoIntervalMonths;
    @Expose
    @SerializedName("technical_exam_last_utc")
    private Object technicalExamLastUtc;
    @Expose
    @SerializedName("technical_exam_interval_months")
    private Object technicalExamIntervalMonths;
    @Expose
    @SerializedName("additional_technical_exam_last_utc")
    private Object additionalTechnicalExamLastUtc;
    @Expose
    @SerializedName("additional_technical_interval_months")
    private Object additionalTechnicalIntervalMonths;
    @Expose
    @SerializedName("tires_last_utc")
    private Object tiresLastUtc;
    @Expose
    @SerializedName("tires_last_km")
    private Object tiresLastKm;
    @Expose
    @SerializedName("tires_due_utc")
    private Object tiresDueUtc;
    @Expose
    @SerializedName("tires_interval_km")
    private Object tiresIntervalKm;
    @Expose
    @SerializedName("road_surcharge_last_utc")
    private Object roadSurchargeLastUtc;
    @Expose
    @SerializedName("road_surcharge_interval_months")
    private Object roadSurchargeIntervalMonths;
    @Expose
    @SerializedName("dispatching_vehicle_id")
    private Object dispatchingVehicleId;
    /**
     * Last untyped field in the parcel; only coordinates follows it.
     */
    @Expose
    @SerializedName("expence_per_distance")
    private Object expencePerDistance;

    /**
     * No-arg constructor. It keeps the field initializer for tags, so an instance built this way,
     * for example by Gson, starts with an empty tag list.
     */
    public LastPosition() {
    }

    /**
     * Rebuilds an instance by reading the Parcel in exactly the order writeToParcel wrote it.
     * Reading one item too many or too few shifts every later field, so each read here pairs with
     * one write there. This constructor is reached through CREATOR.
     */
    protected LastPosition(Parcel in) {
        id = in.readString();
        registrationNumber = in.readString();
        name = in.readString();
        // Byte 0 means the sender had null and wrote no int; byte 1 means an int follows. For
        // example, capabilities 5 was written as 1 then 5, so this reads 1 and then 5. A null was
        // written as 0 alone, so the next read goes straight to deviceType.
        if (in.readByte() == 0) {
            capabilities = null;
        } else {
            capabilities = in.readInt();
        }
        deviceType = in.readString();
        // Tri-state byte: 2 stands for null, 0 for false, and anything else for true. A sender
        // with false wrote 0, and 0 != 0 gives false. A sender with null wrote 2, which comes back
        // as null. The check for 2 must come first, because 2 is also non-zero.
        byte tmpHasTrackingDevice = in.readByte();
        hasTrackingDevice = tmpHasTrackingDevice == 2 ? null : tmpHasTrackingDevice != 0;
        byte tmpHasMessagingDevice = in.readByte();
        hasMessagingDevice = tmpHasMessagingDevice == 2 ? null : tmpHasMessagingDevice != 0;
        // Marker 0x01 means a list follows, and readList appends its elements into the freshly
        // created list. Any other byte leaves tags null, which matches the 0x00 that writeToParcel
        // writes for a null list.
        if (in.readByte() == 0x01) {
            tags = new ArrayList<Object>();
            in.readList(tags, Object.class.getClassLoader());
        } else {
            tags = null;
        }
        chassisNumber = in.readString();
        // readValue reads the type tag that writeValue stored, so each untyped field comes back as
        // the same kind of value, or as null. A map or list may come back as a different
        // implementation class than the one that was written.
        manufacturer = in.readValue(Object.class.getClassLoader());
        model = in.readValue(Object.class.getClassLoader());
        modelType = in.readValue(Object.class.getClassLoader());
        vehicleType = in.readValue(Object.class.getClassLoader());
        // Same presence-byte scheme as capabilities. The marker is only ever 0 or 1 here, because
        // those are the only values writeToParcel writes for it.
        if (in.readByte() == 0) {
            yearMade = null;
        } else {
            yearMade = in.readInt();
        }
        if (in.readByte() == 0) {
            firstRegistration = null;
        } else {
            firstRegistration = in.readInt();
        }
        fuelCategoryId = in.readValue(Object.class.getClassLoader());
        if (in.readByte() == 0) {
            fuelCategoryStringId = null;
        } else {
            fuelCategoryStringId = in.readInt();
        }
        if (in.readByte() == 0) {
            fuelCapacity = null;
        } else {
            fuelCapacity = in.readInt();
        }
        toleratedFuelConsumption = in.readValue(Object.class.getClassLoader());
        numberOfSeats = in.readValue(Object.class.getClassLoader());
        if (in.readByte() == 0) {
            cargoCapacity = null;
        } else {
            cargoCapacity = in.readInt();
        }
        if (in.readByte() == 0) {
            cargoAreaVolume = null;
        } else {
            cargoAreaVolume = in.readInt();
        }
        // Between the boxed Integer pairs, single untyped values and Strings are read with no
        // marker, because readValue and readString already encode null themselves.
        palettCapacity = in.readValue(Object.class.getClassLoader());
        color = in.readString();
        description = in.readString();
        if (in.readByte() == 0) {
            vehicleStatus = null;
        } else {
            vehicleStatus = in.readInt();
        }
        internalKey = in.readValue(Object.class.getClassLoader());
        enginePower = in.readValue(Object.class.getClassLoader());
        driveTypeId = in.readValue(Object.class.getClassLoader());
        if (in.readByte() == 0) {
            driveTypeNameStringId = null;
        } else {
            driveTypeNameStringId = in.readInt();
        }
        tireSize = in.readValue(Object.class.getClassLoader());
        additions = in.readValue(Object.class.getClassLoader());
        trailerHitch = in.readValue(Object.class.getClassLoader());
        extraEquipment = in.readValue(Object.class.getClassLoader());
        fireExtinguisher = in.readValue(Object.class.getClassLoader());
        fireExtinguisherIntervalMonths = in.readValue(Object.class.getClassLoader());
        department = in.readValue(Object.class.getClassLoader());
        vehiclePurpose = in.readValue(Object.class.getClassLoader());
        garageLocation = in.readValue(Object.class.getClassLoader());
        parkingSpaceLocation = in.readValue(Object.class.getClassLoader());
        serviceLastUtc = in.readValue(Object.class.getClassLoader());
        serviceLastKm = in.readValue(Object.class.getClassLoader());
        serviceIntervalMonths = in.readValue(Object.class.getClassLoader());
        serviceIntervalKm = in.readValue(Object.class.getClassLoader());
        registrationLastUtc = in.readValue(Object.class.getClassLoader());
        registrationIntervalMonths = in.readValue(Object.class.getClassLoader());
        insuranceLastUtc = in.readValue(Object.class.getClassLoader());
        insuranceIntervalMonths = in.readValue(Object.class.getClassLoader());
        kaskoLastUtc = in.readValue(Object.class.getClassLoader());
        kaskoIntervalMonths = in.readValue(Object.class.getClassLoader());
        technicalExamLastUtc = in.readValue(Object.class.getClassLoader());
        technicalExamIntervalMonths = in.readValue(Object.class.getClassLoader());
        additionalTechnicalExamLastUtc = in.readValue(Object.class.getClassLoader());
        additionalTechnicalIntervalMonths = in.readValue(Object.class.getClassLoader());
        tiresLastUtc = in.readValue(Object.class.getClassLoader());
        tiresLastKm = in.readValue(Object.class.getClassLoader());
        tiresDueUtc = in.readValue(Object.class.getClassLoader());
        tiresIntervalKm = in.readValue(Object.class.getClassLoader());
        roadSurchargeLastUtc = in.readValue(Object.class.getClassLoader());
        roadSurchargeIntervalMonths = in.readValue(Object.class.getClassLoader());
        dispatchingVehicleId = in.readValue(Object.class.getClassLoader());
        expencePerDistance = in.readValue(Object.class.getClassLoader());
        // Coordinates comes last because writeToParcel writes it last. It has its own presence
        // byte, since the object is not Parcelable and is written as two loose values.
        if (in.readByte() == 0) {
            coordinates = null;
        } else {
            // Creating the object here binds it to this LastPosition, because Coordinates is a
            // non-static inner class.
            coordinates = new Coordinates();
            // Longitude is read before latitude to match the write order. Because both go through
            // readValue, a null component inside a present Coordinates comes back as null. The
            // cast holds because writeValue was given a Double or null.
            coordinates.longitude = (Double) in.readValue(Double.class.getClassLoader());
            coordinates.latitude = (Double) in.readValue(Double.class.getClassLoader());
        }
    }

    /**
     * Returns the stored Coordinates instance itself, so changes made through it change this
     * record.
     */
    public Coordinates getCoordinates() {
        return coordinates;
    }

    /**
     * Stores the reference as given. Null is allowed and is parceled as marker byte 0.
     */
    public void setCoordinates(Coordinates coordinates) {
        this.coordinates = coordinates;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRegistrationNumber() {
        return registrationNumber;
    }

    public void setRegistrationNumber(String registrationNumber) {
        this.registrationNumber = registrationNumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * May return null. Unboxing the result into an int without a null check throws
     * NullPointerException.
     */
    public Integer getCapabilities() {
        return capabilities;
    }

    public void setCapabilities(Integer capabilities) {
        this.capabilities = capabilities;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * May return null. Using the result directly in a condition throws NullPointerException when
     * the value is null.
     */
    public Boolean getHasTrackingDevice() {
        return hasTrackingDevice;
    }

    public void setHasTrackingDevice(Boolean hasTrackingDevice) {
        this.hasTrackingDevice = hasTrackingDevice;
    }

    public Boolean getHasMessagingDevice() {
        return hasMessagingDevice;
    }

    public void setHasMessagingDevice(Boolean hasMessagingDevice) {
        this.hasMessagingDevice = hasMessagingDevice;
    }

    /**
     * Returns the stored list itself, so edits made by the caller are seen by this object and by
     * the next writeToParcel.
     */
    public List<Object> getTags() {
        return tags;
    }

    /**
     * Keeps the caller's list by reference rather than copying it. Null is accepted and is
     * parceled as marker 0x00.
     */
    public void setTags(List<Object> tags) {
        this.tags = tags;
    }

    public String getChassisNumber() {
        return chassisNumber;
    }

    public void setChassisNumber(String chassisNumber) {
        this.chassisNumber = chassisNumber;
    }

    /**
     * Untyped result, so callers must check its runtime class before casting it.
     */
    public Object getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(Object manufacturer) {
        this.manufacturer = manufacturer;
    }

    public Object getModel() {
        return model;
    }

    public void setModel(Object model) {
        this.model = model;
    }

    public Object getModelType() {
        return modelType;
    }

    public void setModelType(Object modelType) {
        this.modelType = modelType;
    }

    public Object getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(Object vehicleType) {
        this.vehicleType = vehicleType;
    }

    public Integer getYearMade() {
        return yearMade;
    }

    public void setYearMade(Integer yearMade) {
        this.yearMade = yearMade;
    }

    public Integer getFirstRegistration() {
        return firstRegistration;
    }

    public void setFirstRegistration(Integer firstRegistration) {
        this.firstRegistration = firstRegistration;
    }

    public Object getFuelCategoryId() {
        return fuelCategoryId;
    }

    public void setFuelCategoryId(Object fuelCategoryId) {
        this.fuelCategoryId = fuelCategoryId;
    }

    public Integer getFuelCategoryStringId() {
        return fuelCategoryStringId;
    }

    public void setFuelCategoryStringId(Integer fuelCategoryStringId) {
        this.fuelCategoryStringId = fuelCategoryStringId;
    }

    public Integer getFuelCapacity() {
        return fuelCapacity;
    }

    public void setFuelCapacity(Integer fuelCapacity) {
        this.fuelCapacity = fuelCapacity;
    }

    public Object getToleratedFuelConsumption() {
        return toleratedFuelConsumption;
    }

    public void setToleratedFuelConsumption(Object toleratedFuelConsumption) {
        this.toleratedFuelConsumption = toleratedFuelConsumption;
    }

    public Object getNumberOfSeats() {
        return numberOfSeats;
    }

    public void setNumberOfSeats(Object numberOfSeats) {
        this.numberOfSeats = numberOfSeats;
    }

    public Integer getCargoCapacity() {
        return cargoCapacity;
    }

    public void setCargoCapacity(Integer cargoCapacity) {
        this.cargoCapacity = cargoCapacity;
    }

    public Integer getCargoAreaVolume() {
        return cargoAreaVolume;
    }

    public void setCargoAreaVolume(Integer cargoAreaVolume) {
        this.cargoAreaVolume = cargoAreaVolume;
    }

    public Object getPalettCapacity() {
        return palettCapacity;
    }

    public void setPalettCapacity(Object palettCapacity) {
        this.palettCapacity = palettCapacity;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * May return null when the JSON had no value for this field or the parcel marker was 0.
     */
    public Integer getVehicleStatus() {
        return vehicleStatus;
    }

    public void setVehicleStatus(Integer vehicleStatus) {
        this.vehicleStatus = vehicleStatus;
    }

    public Object getInternalKey() {
        return internalKey;
    }

    public void setInternalKey(Object internalKey) {
        this.internalKey = internalKey;
    }

    public Object getEnginePower() {
        return enginePower;
    }

    public void setEnginePower(Object enginePower) {
        this.enginePower = enginePower;
    }

    public Object getDriveTypeId() {
        return driveTypeId;
    }

    public void setDriveTypeId(Object driveTypeId) {
        this.driveTypeId = driveTypeId;
    }

    public Integer getDriveTypeNameStringId() {
        return driveTypeNameStringId;
    }

    public void setDriveTypeNameStringId(Integer driveTypeNameStringId) {
        this.driveTypeNameStringId = driveTypeNameStringId;
    }

    public Object getTireSize() {
        return tireSize;
    }

    public void setTireSize(Object tireSize) {
        this.tireSize = tireSize;
    }

    public Object getAdditions() {
        return additions;
    }

    public void setAdditions(Object additions) {
        this.additions = additions;
    }

    public Object getTrailerHitch() {
        return trailerHitch;
    }

    public void setTrailerHitch(Object trailerHitch) {
        this.trailerHitch = trailerHitch;
    }

    public Object getExtraEquipment() {
        return extraEquipment;
    }

    public void setExtraEquipment(Object extraEquipment) {
        this.extraEquipment = extraEquipment;
    }

    public Object getFireExtinguisher() {
        return fireExtinguisher;
    }

    public void setFireExtinguisher(Object fireExtinguisher) {
        this.fireExtinguisher = fireExtinguisher;
    }

    public Object getFireExtinguisherIntervalMonths() {
        return fireExtinguisherIntervalMonths;
    }

    public void setFireExtinguisherIntervalMonths(Object fireExtinguisherIntervalMonths) {
        this.fireExtinguisherIntervalMonths = fireExtinguisherIntervalMonths;
    }

    public Object getDepartment() {
        return department;
    }

    public void setDepartment(Object department) {
        this.department = department;
    }

    public Object getVehiclePurpose() {
        return vehiclePurpose;
    }

    public void setVehiclePurpose(Object vehiclePurpose) {
        this.vehiclePurpose = vehiclePurpose;
    }

    public Object getGarageLocation() {
        return garageLocation;
    }

    public void setGarageLocation(Object garageLocation) {
        this.garageLocation = garageLocation;
    }

    public Object getParkingSpaceLocation() {
        return parkingSpaceLocation;
    }

    public void setParkingSpaceLocation(Object parkingSpaceLocation) {
        this.parkingSpaceLocation = parkingSpaceLocation;
    }

    public Object getServiceLastUtc() {
        return serviceLastUtc;
    }

    public void setServiceLastUtc(Object serviceLastUtc) {
        this.serviceLastUtc = serviceLastUtc;
    }

    public Object getServiceLastKm() {
        return serviceLastKm;
    }

    public void setServiceLastKm(Object serviceLastKm) {
        this.serviceLastKm = serviceLastKm;
    }

    public Object getServiceIntervalMonths() {
        return serviceIntervalMonths;
    }

    public void setServiceIntervalMonths(Object serviceIntervalMonths) {
        this.serviceIntervalMonths = serviceIntervalMonths;
    }

    public Object getServiceIntervalKm() {
        return serviceIntervalKm;
    }

    public void setServiceIntervalKm(Object serviceIntervalKm) {
        this.serviceIntervalKm = serviceIntervalKm;
    }

    public Object getRegistrationLastUtc() {
        return registrationLastUtc;
    }

    public void setRegistrationLastUtc(Object registrationLastUtc) {
        this.registrationLastUtc = registrationLastUtc;
    }

    public Object getRegistrationIntervalMonths() {
        return registrationIntervalMonths;
    }

    public void setRegistrationIntervalMonths(Object registrationIntervalMonths) {
        this.registrationIntervalMonths = registrationIntervalMonths;
    }

    public Object getInsuranceLastUtc() {
        return insuranceLastUtc;
    }

    public void setInsuranceLastUtc(Object insuranceLastUtc) {
        this.insuranceLastUtc = insuranceLastUtc;
    }

    public Object getInsuranceIntervalMonths() {
        return insuranceIntervalMonths;
    }

    public void setInsuranceIntervalMonths(Object insuranceIntervalMonths) {
        this.insuranceIntervalMonths = insuranceIntervalMonths;
    }

    public Object getKaskoLastUtc() {
        return kaskoLastUtc;
    }

    public void setKaskoLastUtc(Object kaskoLastUtc) {
        this.kaskoLastUtc = kaskoLastUtc;
    }

    public Object getKaskoIntervalMonths() {
        return kaskoIntervalMonths;
    }

    public void setKaskoIntervalMonths(Object kaskoIntervalMonths) {
        this.kaskoIntervalMonths = kaskoIntervalMonths;
    }

    public Object getTechnicalExamLastUtc() {
        return technicalExamLastUtc;
    }

    public void setTechnicalExamLastUtc(Object technicalExamLastUtc) {
        this.technicalExamLastUtc = technicalExamLastUtc;
    }

    public Object getTechnicalExamIntervalMonths() {
        return technicalExamIntervalMonths;
    }

    public void setTechnicalExamIntervalMonths(Object technicalExamIntervalMonths) {
        this.technicalExamIntervalMonths = technicalExamIntervalMonths;
    }

    public Object getAdditionalTechnicalExamLastUtc() {
        return additionalTechnicalExamLastUtc;
    }

    public void setAdditionalTechnicalExamLastUtc(Object additionalTechnicalExamLastUtc) {
        this.additionalTechnicalExamLastUtc = additionalTechnicalExamLastUtc;
    }

    public Object getAdditionalTechnicalIntervalMonths() {
        return additionalTechnicalIntervalMonths;
    }

    public void setAdditionalTechnicalIntervalMonths(Object additionalTechnicalIntervalMonths) {
        this.additionalTechnicalIntervalMonths = additionalTechnicalIntervalMonths;
    }

    public Object getTiresLastUtc() {
        return tiresLastUtc;
    }

    public void setTiresLastUtc(Object tiresLastUtc) {
        this.tiresLastUtc = tiresLastUtc;
    }

    public Object getTiresLastKm() {
        return tiresLastKm;
    }

    public void setTiresLastKm(Object tiresLastKm) {
        this.tiresLastKm = tiresLastKm;
    }

    public Object getTiresDueUtc() {
        return tiresDueUtc;
    }

    public void setTiresDueUtc(Object tiresDueUtc) {
        this.tiresDueUtc = tiresDueUtc;
    }

    public Object getTiresIntervalKm() {
        return tiresIntervalKm;
    }

    public void setTiresIntervalKm(Object tiresIntervalKm) {
        this.tiresIntervalKm = tiresIntervalKm;
    }

    public Object getRoadSurchargeLastUtc() {
        return roadSurchargeLastUtc;
    }

    public void setRoadSurchargeLastUtc(Object roadSurchargeLastUtc) {
        this.roadSurchargeLastUtc = roadSurchargeLastUtc;
    }

    public Object getRoadSurchargeIntervalMonths() {
        return roadSurchargeIntervalMonths;
    }

    public void setRoadSurchargeIntervalMonths(Object roadSurchargeIntervalMonths) {
        this.roadSurchargeIntervalMonths = roadSurchargeIntervalMonths;
    }

    public Object getDispatchingVehicleId() {
        return dispatchingVehicleId;
    }

    public void setDispatchingVehicleId(Object dispatchingVehicleId) {
        this.dispatchingVehicleId = dispatchingVehicleId;
    }

    /**
     * Untyped like the other Object getters; the runtime class depends on what Gson or readValue
     * produced.
     */
    public Object getExpencePerDistance() {
        return expencePerDistance;
    }

    public void setExpencePerDistance(Object expencePerDistance) {
        this.expencePerDistance = expencePerDistance;
    }

    /**
     * Holds the point decoded from the "pt" object, with JSON x mapped to longitude and y to
     * latitude. It is not Parcelable, so LastPosition writes and reads its two values by hand. Any
     * field added here must also be added to writeToParcel and to the Parcel constructor.
     */
    public class Coordinates implements Serializable {

        /**
         * The JSON key "x" is taken as longitude. Swapping the two annotations would swap the axes
         * for every reader of this class.
         */
        @Expose
        @SerializedName("x")
        public Double longitude;
        @Expose
        @SerializedName("y")
        public Double latitude;

        /**
         * May return null, because the field is a boxed Double that stays unset when "x" is
         * missing.
         */
        public Double getLongitude() {
            return longitude;
        }

        public void setLongitude(Double longitude) {
            this.longitude = longitude;
        }

        /**
         * May return null, because the field is a boxed Double that stays unset when "y" is
         * missing.
         */
        public Double getLatitude() {
            return latitude;
        }

        public void setLatitude(Double latitude) {
            this.latitude = latitude;
        }

    }

    /**
     * Returns 0, declaring that the flattened contents include no file descriptors. The result is
     * a bitmask of Parcelable content flags.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Flattens every field into dest in a fixed order that the Parcel constructor mirrors; flags
     * is not used. A reordered write, or a new field added in only one of the two places, makes
     * every later read pick up the wrong bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(registrationNumber);
        dest.writeString(name);
        // A boxed Integer gets a presence byte: 0 for null with nothing after it, or 1 followed by
        // the int. Calling writeInt alone would throw NullPointerException when unboxing null, and
        // the reader could not tell null apart from a value.
        if (capabilities == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(capabilities);
        }
        dest.writeString(deviceType);
        // One byte carries three states: 2 for null, 1 for true and 0 for false. This matches the
        // reader, which checks for 2 before testing for non-zero.
        if (hasTrackingDevice == null) {
            dest.writeByte((byte) (2));
        } else {
            dest.writeByte((byte) (hasTrackingDevice ? 1 : 0));
        }
        if (hasMessagingDevice == null) {
            dest.writeByte((byte) (2));
        } else {
            dest.writeByte((byte) (hasMessagingDevice ? 1 : 0));
        }
        // A null list writes only 0x00. Otherwise 0x01 is written, then the list, with each
        // element passed through writeValue, which throws for types a Parcel cannot marshal.
        if (tags == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(tags);
        }
        dest.writeString(chassisNumber);
        // writeValue prefixes each untyped value with a type tag, so null and values of different
        // kinds can occupy the same slot without a separate marker.
        dest.writeValue(manufacturer);
        dest.writeValue(model);
        dest.writeValue(modelType);
        dest.writeValue(vehicleType);
        if (yearMade == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(yearMade);
        }
        if (firstRegistration == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(firstRegistration);
        }
        dest.writeValue(fuelCategoryId);
        if (fuelCategoryStringId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(fuelCategoryStringId);
        }
        if (fuelCapacity == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(fuelCapacity);
        }
        dest.writeValue(toleratedFuelConsumption);
        dest.writeValue(numberOfSeats);
        if (cargoCapacity == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(cargoCapacity);
        }
        if (cargoAreaVolume == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(cargoAreaVolume);
        }
        dest.writeValue(palettCapacity);
        // Strings carry their own null handling inside writeString, so color and description need
        // no presence byte.
        dest.writeString(color);
        dest.writeString(description);
        if (vehicleStatus == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(vehicleStatus);
        }
        dest.writeValue(internalKey);
        dest.writeValue(enginePower);
        dest.writeValue(driveTypeId);
        if (driveTypeNameStringId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(driveTypeNameStringId);
        }
        dest.writeValue(tireSize);
        dest.writeValue(additions);
        dest.writeValue(trailerHitch);
        dest.writeValue(extraEquipment);
        dest.writeValue(fireExtinguisher);
        dest.writeValue(fireExtinguisherIntervalMonths);
        dest.writeValue(department);
        dest.writeValue(vehiclePurpose);
        dest.writeValue(garageLocation);
        dest.writeValue(parkingSpaceLocation);
        dest.writeValue(serviceLastUtc);
        dest.writeValue(serviceLastKm);
        dest.writeValue(serviceIntervalMonths);
        dest.writeValue(serviceIntervalKm);
        dest.writeValue(registrationLastUtc);
        dest.writeValue(registrationIntervalMonths);
        dest.writeValue(insuranceLastUtc);
        dest.writeValue(insuranceIntervalMonths);
        dest.writeValue(kaskoLastUtc);
        dest.writeValue(kaskoIntervalMonths);
        dest.writeValue(technicalExamLastUtc);
        dest.writeValue(technicalExamIntervalMonths);
        dest.writeValue(additionalTechnicalExamLastUtc);
        dest.writeValue(additionalTechnicalIntervalMonths);
        dest.writeValue(tiresLastUtc);
        dest.writeValue(tiresLastKm);
        dest.writeValue(tiresDueUtc);
        dest.writeValue(tiresIntervalKm);
        dest.writeValue(roadSurchargeLastUtc);
        dest.writeValue(roadSurchargeIntervalMonths);
        dest.writeValue(dispatchingVehicleId);
        dest.writeValue(expencePerDistance);
        // Coordinates goes last, behind a presence byte. Its two Doubles use writeValue, so a null
        // longitude or latitude inside a non-null Coordinates is preserved.
        if (coordinates == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeValue(coordinates.longitude);
            dest.writeValue(coordinates.latitude);
        }
    }

    /**
     * The Parcelable mechanism looks up this public static field by the name CREATOR through
     * reflection to rebuild instances, which is why it is kept despite having no direct callers.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<LastPosition> CREATOR = new Parcelable.Creator<LastPosition>() {
        @Override
        public LastPosition createFromParcel(Parcel in) {
            return new LastPosition(in);
        }

        @Override
        public LastPosition[] newArray(int size) {
            return new LastPosition[size];
        }
    };

}
